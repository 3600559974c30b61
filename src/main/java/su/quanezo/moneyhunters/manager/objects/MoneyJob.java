/*
 * Builds a job from its YAML section by reading its name, type, permission flag and leveling
 * settings. When leveling is on, it precomputes per-level experience and money-multiplier tables
 * from two text formulas. It also collects the enabled reward sources, keyed by lowercase type.
 * Level lookups fall back when a level is outside the tables. Construction throws on an unknown
 * type name or an empty formula.
 */
package su.quanezo.moneyhunters.manager.objects;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.fogus.engine.config.api.JYML;
import su.fogus.engine.manager.LoadableItem;
import su.fogus.engine.utils.StringUT;
import su.fogus.engine.utils.eval.Evaluator;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;

public class MoneyJob extends LoadableItem {
	
	private JobType					type;
	private String					name;
	private boolean					isPerm;
	
	private int 					lvlMax;
	private int						lvlStartExp;
	private int						lvlStart;
	private String					lvlFormulaMoney;
	private String					lvlFormulaExp;
	private TreeMap<Integer, Integer>	lvlExpMap;
	private TreeMap<Integer, Double>	lvlMultMap;
	
	private Map<String, MoneyObject> moneySrc;

	public MoneyJob(@NotNull MoneyHunters plugin, @NotNull JYML cfg) {
		super(plugin, cfg);
		
		// The default is written back first, so the key is always present when read below.
		cfg.addMissing("permission-required", false);
		cfg.saveChanges();
		
		this.name = StringUT.color(cfg.getString("name", this.getId()));
		try {
			// valueOf matches constant names exactly, including case; a mismatch is rethrown with
			// the job id in the message.
			this.type = JobType.valueOf(cfg.getString("type")); 
		}
		catch (IllegalArgumentException ex) {
			throw new IllegalArgumentException("Invalid job type: " + this.id);
		}
		this.isPerm = cfg.getBoolean("permission-required");
		
		this.lvlMax = cfg.getInt("leveling.max-level");
		this.lvlStartExp = cfg.getInt("leveling.start-exp");
		// Levels are numbered from 1, and that is the first key of both tables.
		this.lvlStart = 1;
		this.lvlFormulaMoney = cfg.getString("leveling.money-multiplier", "");
		this.lvlFormulaExp = cfg.getString("leveling.exp-formula", "");
		if (this.lvlFormulaMoney.isEmpty() || this.lvlFormulaExp.isEmpty()) throw new IllegalStateException("Null Exp/Money formula for job: " + this.getId() + "!");

		this.lvlExpMap = new TreeMap<>();
		this.lvlMultMap = new TreeMap<>();
		
		// When leveling is disabled or max-level is 0 or less, both tables stay empty and the
		// getters use their fallbacks.
		if (Config.LEVELING_ENABLED && this.lvlMax > 0) {
			// Each level's experience is derived from the previous level's. With start-exp 100 and
			// formula "%exp% * 1.5", level 1 gets 150, level 2 gets 225 and level 3 gets 337 after
			// int truncation.
			for (int lvl = this.lvlStart; lvl < (this.lvlMax + 1); lvl++) {
				
				int levelUpExp = 0;
				int prevExp = 0;
				
				if (lvl <= this.lvlStart) {
					prevExp = this.lvlStartExp;
				}
				else {
					// This relies on the previous iteration having stored level lvl - 1.
					prevExp = this.lvlExpMap.get(lvl - 1);
				}

				
				levelUpExp = this.calcLevelExp(prevExp);
				this.lvlExpMap.put(lvl, levelUpExp);
				
				double mult = this.calcMultiplier(lvl);
				this.lvlMultMap.put(lvl, mult);
			}
			if (this.lvlExpMap.isEmpty()) throw new IllegalStateException("Empty exp table for job '" + this.getId() + "' !");
		}
		
		this.moneySrc = new HashMap<>();
		// Each child key under "list" becomes one source; "enabled" defaults to true when absent.
		for (String moType : cfg.getSection("list")) {
			String path = "list." + moType + ".";
			boolean moEnabled = cfg.getBoolean(path + "enabled", true);
			if (!moEnabled) continue;
			
			double moChance = cfg.getDouble(path + "chance");
			double moMin = cfg.getDouble(path + "min-money");
			double moMax = cfg.getDouble(path + "max-money");
			int moExp = cfg.getInt(path + "exp");
			MoneyObject mo = new MoneyObject(moType, moChance, moMin, moMax, moExp);
			// The key is already lowercased by MoneyObject, which matches the lowercasing in
			// getSourceByType. Entries differing only in case overwrite each other.
			this.moneySrc.put(mo.getType(), mo);
		}
	}

	
	@Override
	protected void save(@NotNull JYML cfg) {
		
	}
	
	@NotNull
	public JobType getType() {
		return this.type;
	}
	
	public boolean isPermissionRequired() {
		return this.isPerm;
	}
	
	/**
	 * The node "moneyhunters.job.<id>" is checked only when permission-required is true.
	 */
	public boolean hasPermission(@NotNull Player p) {
		if (!this.isPermissionRequired()) return true;
		
		String node = "moneyhunters.job." + this.getId();
		return p.hasPermission(node);
	}
	
	@NotNull
	public String getName() {
		return this.name;
	}
	
	public int getMaxLevel() {
		return this.lvlMax;
	}
	
	/**
	 * floorEntry clamps levels above the table to the highest level, so with max 10, level 15
	 * returns level 10's value. Levels below 1, or an empty table, give start-exp.
	 */
	public int getExpForLevel(int lvl) {
		Map.Entry<Integer, Integer> e = this.lvlExpMap.floorEntry(lvl);
		return e != null ? e.getValue() : this.getStartExp();
	}
	
	/**
	 * A level missing from the table is evaluated directly, so the multiplier keeps following the
	 * formula past max-level.
	 */
	public double getMultiplierForLevel(int lvl) {
		if (this.lvlMultMap.containsKey(lvl)) {
			return this.lvlMultMap.get(lvl);
		}
		else {
			return this.calcMultiplier(lvl);
		}
	}
	
	/**
	 * The %exp% placeholder is replaced before evaluation, and the result is truncated toward zero
	 * by the int cast.
	 */
	private int calcLevelExp(int exp) {
		String f = this.getExpFormula()
				.replace("%exp%", String.valueOf(exp));
		return (int) Evaluator.eval(f, 1);
	}

	private double calcMultiplier(int lvl) {
		String f = this.getFormulaMoney()
				.replace("%lvl%", String.valueOf(lvl));
		return Evaluator.eval(f, 1);
	}
	
	public int getStartLevel() {
		return this.lvlStart;
	}
	
	public int getStartExp() {
		return this.lvlStartExp;
	}
	
	public String getFormulaMoney() {
		return this.lvlFormulaMoney;
	}
	
	public String getExpFormula() {
		return this.lvlFormulaExp;
	}
	
	@NotNull
	public Collection<MoneyObject> getSource() {
		// This is a view of the map's values, not a copy.
		return this.moneySrc.values();
	}
	
	public boolean isSourceExist(@NotNull String type) {
		if (this.getSourceByType(type) != null) return true;
		return false;
	}
	
	@Nullable
	public MoneyObject getSourceByType(@NotNull String type) {
		return this.moneySrc.get(type.toLowerCase());
	}
}
