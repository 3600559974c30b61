/*
 * Turns gameplay events (mob kills, fishing catches, block breaks) into dropped currency items,
 * and pays their value into the economy when a player picks up or clicks one. The value and the
 * owner's name are stored in persistent data tags on the item. Jobs load from the jobs folder into
 * a map by id. Each event is matched to the first job whose type and source name fit, then canDrop
 * filters it by permission, world, game mode, region, arena and chance, and getItemMoney
 * multiplies the base amount by the group, job, global booster and personal booster factors.
 * Spawned money items are queued, and later calls to merge combine nearby stacks with the same
 * owner. Placed job blocks can be recorded so that breaking them again pays nothing.
 */
package su.quanezo.moneyhunters.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.fogus.engine.config.api.JYML;
import su.fogus.engine.hooks.Hooks;
import su.fogus.engine.manager.JListener;
import su.fogus.engine.utils.ClickText;
import su.fogus.engine.utils.DataUT;
import su.fogus.engine.utils.ItemUT;
import su.fogus.engine.utils.LocUT;
import su.fogus.engine.utils.MsgUT;
import su.fogus.engine.utils.NumberUT;
import su.fogus.engine.utils.StringUT;
import su.fogus.engine.utils.random.Rnd;
import su.quanezo.ama.api.ArenaAPI;
import su.quanezo.combatpets.PetAPI;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QEconomy;
import su.quanezo.moneyhunters.api.events.PlayerJobExpGainEvent;
import su.quanezo.moneyhunters.api.events.PlayerJobLevelUpEvent;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.cfg.Lang;
import su.quanezo.moneyhunters.data.objects.MHJobData;
import su.quanezo.moneyhunters.data.objects.MHUser;
import su.quanezo.moneyhunters.hooks.external.MythicMobsHook;
import su.quanezo.moneyhunters.hooks.external.WGHook;
import su.quanezo.moneyhunters.manager.objects.JobType;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;
import su.quanezo.moneyhunters.manager.objects.MoneyObject;
import su.quanezo.moneyhunters.manager.api.booster.MoneyBooster;
import su.quanezo.moneyhunters.manager.api.booster.PersonalMoneyBooster;
import su.quanezo.moneyhunters.utils.MyUtils;

/**
 * Listener registered in setup and removed in shutdown; owns the loaded jobs, the merge queue and
 * the current global booster.
 */
public class MoneyManager extends JListener<MoneyHunters> {

	/**
	 * Keyed by job id; getJobById lowercases the id it is given, so it finds only keys stored in
	 * lowercase.
	 */
	private Map<String, MoneyJob>	jobs;
	/**
	 * Dropped money item entities waiting to be merged; onItemSpawnEvent fills it through
	 * addToMerge and merge drains it.
	 */
	private Set<Item>				merge;

	/**
	 * Current global booster or null; only updateBooster assigns it.
	 */
	private MoneyBooster			globalBoost;

	/**
	 * Holds the item's money value as a double; a zero value means the item is not a money item.
	 */
	private static final NamespacedKey	TAG_MONEY	= new NamespacedKey(MoneyHunters.getInstance(), "MH-1");
	private static final NamespacedKey	TAG_OWNER	= new NamespacedKey(MoneyHunters.getInstance(), "MH-2");
	/**
	 * Bukkit metadata key kept in memory on the entity, not in the item data; it marks entities
	 * whose death pays nothing.
	 */
	private static final String			TAG_NODROP	= "MH_DENY";

	private QEconomy		vault;
	private WGHook			worldGuard;
	private MythicMobsHook	mmHook;
	/**
	 * Checked before any ArenaAPI call, so the arena API is used only when that plugin is present.
	 */
	private boolean			amaHook;

	public MoneyManager(@NotNull MoneyHunters plugin) {
		super(plugin);
	}

	/**
	 * Collections are created before jobs load and listeners register, so no handler sees a null
	 * map.
	 */
	public void setup() {
		this.jobs = new HashMap<>();
		this.merge = new HashSet<>();

		// Runs before setupJobs, which reads the jobs folder.
		plugin.getConfigManager().extract("jobs");

		this.vault = plugin.getVault();
		this.worldGuard = plugin.getWorldGuard();
		this.mmHook = plugin.getMythicMobs();
		this.amaHook = Hooks.hasPlugin("AdvancedMobArena");

		this.setupJobs();
		this.registerListeners();
	}

	/**
	 * The collections are nulled here, so setup must run again before the job getters or merge are
	 * used.
	 */
	public void shutdown() {
		if (this.jobs != null) {
			this.jobs.clear();
			this.jobs = null;
		}
		if (this.merge != null) {
			this.merge.clear();
			this.merge = null;
		}
		this.unregisterListeners();
	}

	/**
	 * A file that throws while parsing is logged and skipped, so the rest still load; a later job
	 * with an id already loaded replaces the earlier one in the map.
	 */
	private void setupJobs() {
		for (JYML cfg : JYML.loadAll(plugin.getDataFolder() + "/jobs/", true)) {
			try {
				MoneyJob mj = new MoneyJob(plugin, cfg);

				if (mj.getType() == JobType.KILL_MYTHIC && this.mmHook == null) {
					plugin.warn("Job '" + cfg.getFile().getName() + "' could not be loaded due to no dependency installed (MythicMobs).");
					continue;
				}

				this.jobs.put(mj.getId(), mj);
			}
			catch (Exception ex) {
				plugin.error("Could not load job: " + cfg.getFile().getName());
				ex.printStackTrace();
			}
		}
		plugin.info("Jobs Loaded: " + this.jobs.size());
	}

	/**
	 * Keeps the current booster while it is available; once it lapses, it announces the end, then
	 * takes the first available booster in config order and announces the start.
	 */
	public void updateBooster() {
		if (this.globalBoost != null) {
			if (globalBoost.isAvailable()) return;

			// Sent before the field is cleared because sendBoosterMessage returns at once when
			// globalBoost is null.
			this.sendBoosterMessage(Lang.Booster_Global_End);
			this.globalBoost = null;
		}

		for (MoneyBooster b : Config.getGlobalBoosters()) {
			if (b.isAvailable()) {
				this.globalBoost = b;
				break;
			}
		}

		if (this.globalBoost != null) {
			this.sendBoosterMessage(Lang.Booster_Global_Start);
		}
	}

	public void sendBoosterMessage(@NotNull Lang lang) {
		sendBoosterMessage(lang, null);
	}

	/**
	 * Sends to p, or to every online player when p is null; the message carries a hover hint built
	 * from Booster_Global_Hint.
	 */
	public void sendBoosterMessage(@NotNull Lang lang, @Nullable Player p) {
		if (this.globalBoost == null) return;

		String msg = lang.toMsg();

		// Joining the lines lets each placeholder be replaced in one pass before they are split
		// back.
		String[] hint = String.join("\n", Lang.Booster_Global_Hint.getList())
				.replace("%multiplier-exp%", NumberUT.format(globalBoost.getMultiplierExp()))
				.replace("%multiplier-money%", NumberUT.format(globalBoost.getMultiplierMoney()))
				.replace("%time%", globalBoost.getRawTime())
				.split("\n");

		List<String> hintLines = new ArrayList<>();

		// A line holding %jobs% becomes one line per loaded booster job: "Jobs: %jobs%" with jobs
		// miner and fisher gives two lines; ids with no loaded job are skipped, so the line
		// vanishes if none load.
		for (String line : hint) {
			if (line.contains("%jobs%")) {
				for (String job : globalBoost.getJobs()) {
					MoneyJob mj = this.getJobById(job);
					if (mj == null) continue;

					hintLines.add(line.replace("%jobs%", mj.getName()));
				}
			}
			else {
				hintLines.add(line);
			}
		}

		ClickText ct = new ClickText(msg);
		ct.createFullPlaceholder().hint(hintLines.toArray(new String[hintLines.size()]));
		if (p != null) {
			ct.send(p);
		}
		else {
			ct.send(new HashSet<>(plugin.getServer().getOnlinePlayers()));
		}
	}

//*************************************
//  Levels System
//***********************************	

	public void addExp(@NotNull Player p, int amount, @NotNull MoneyJob mj) {
		// When leveling is off, no exp is stored.
		if (!Config.LEVELING_ENABLED) return;

		MHUser user = plugin.getUserManager().getOrLoadUser(p);
		user.addExp(mj.getId(), amount);
	}

	public void addLevel(@NotNull Player p, @NotNull MoneyJob mj) {
		if (!Config.LEVELING_ENABLED) return;

		MHUser user = plugin.getUserManager().getOrLoadUser(p);
		user.addLevel(mj.getId(), 1);
	}

//*************************************
//  Booster & Groups
//***********************************	

	private double getGroupMultiplier(@NotNull Player p) {
		return Config.getMoneyMult(p);
	}

	/**
	 * Returns 1 when no booster applies, leaving the product of multipliers unchanged.
	 */
	private double getBoostExpMultiplier(@NotNull MoneyJob mj) {
		if (this.globalBoost != null && globalBoost.isApplicable(mj)) {
			return globalBoost.getMultiplierExp();
		}
		return 1D;
	}

	private double getBoostMoneyMultiplier(@NotNull MoneyJob mj) {
		if (this.globalBoost != null && globalBoost.isApplicable(mj)) {
			return globalBoost.getMultiplierMoney();
		}
		return 1D;
	}

//*************************************
//  Money Items
//***********************************	

	@NotNull
	public ItemStack getItemMoney(@NotNull MoneyJob mj, @NotNull String type, @NotNull Player p) {
		// Example: a base of 10 with group 1.5, job 1.2, booster 2 and no personal booster gives
		// 10 × 1.5 × 1.2 × 2 × 1 = 36 after formatRaw. The group factor does not touch exp.
		double multGroup = this.getGroupMultiplier(p);
		double multBoost = this.getBoostMoneyMultiplier(mj);
		double multJob = 1D;
		double multPersMoney = 1D;
		double multPersExp = 1D;

		MHUser user = plugin.getUserManager().getOrLoadUser(p);

		PersonalMoneyBooster booster = user.getBooster(mj);
		if (booster != null) {
			multPersMoney = booster.getMultiplierMoney();
			multPersExp = booster.getMultiplierExp();
		}

		MHJobData data = user.getJobData(mj.getId());
		if (data != null) {
			multJob = data.getMoneyMultiplier();
		}

		MoneyObject mo = mj.getSourceByType(type);
		// Callers test for AIR to know nothing should drop.
		if (mo == null) return new ItemStack(Material.AIR);

		double moneyRoll = mo.getMoney();
		double money = this.formatRaw(moneyRoll * multGroup * multJob * multBoost * multPersMoney);

		// With GEN_ROUND_DECIMALS on, amounts under 1 truncate to 0 and drop nothing, e.g. 0.8
		// becomes 0.
		if (money == 0) {
			return new ItemStack(Material.AIR);
		}

		// A negative source charges the player its absolute amount straight away and gives no
		// item and no exp.
		if (money < 0) {
			this.vault.take(p, Math.abs(money));
			return new ItemStack(Material.AIR);
		}

		// Exp is granted only when the money is positive; the int cast truncates, so 3 × 1.5 × 1 =
		// 4.5 gives 4.
		this.addExp(p, (int) (mo.getExp() * this.getBoostExpMultiplier(mj) * multPersExp), mj);

		return this.getItemMoney(money, p);
	}

	@NotNull
	private ItemStack getItemMoney(double money, @Nullable Player owner) {
		ItemStack item = Config.getItemByAmount(money);

		ItemMeta meta = item.getItemMeta();
		if (meta != null && meta.hasDisplayName()) {
			String name = meta.getDisplayName().replace("%money%", formatStr(money));
			// Adds two random color codes (0 to 9) after the name; with no text after them they
			// change nothing visible.
			name = StringUT.color(name + "&" + Rnd.get(0, 9) + "&" + Rnd.get(0, 9));
			meta.setDisplayName(name);
			item.setItemMeta(meta);
		}

		// The stored value passes through formatRaw too, so it matches the amount shown in the
		// name.
		DataUT.setData(item, TAG_MONEY, this.formatRaw(money));

		// An item without an owner tag can be picked up by any player, since isOwner returns true
		// when the owner is null.
		if (Config.GEN_PROTECT_MONEY_ITEMS && owner != null) {
			DataUT.setData(item, TAG_OWNER, owner.getName());
		}

		return item;
	}

	public boolean isMoneyItem(@NotNull ItemStack item) {
		if (DataUT.getDoubleData(item, TAG_MONEY) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Name comparison ignores case; an item with no owner tag belongs to everyone.
	 */
	public boolean isOwner(@NotNull ItemStack item, @NotNull Player p) {
		String owner = this.getOwner(item);
		if ((owner != null) && !p.getName().equalsIgnoreCase(owner)) return false;
		return true;
	}

	@Nullable
	public String getOwner(@NotNull ItemStack item) {
		return DataUT.getStringData(item, TAG_OWNER);
	}

	public double getMoneyOfItem(@NotNull ItemStack item) {
		return DataUT.getDoubleData(item, TAG_MONEY);
	}

	/**
	 * The balance is read when the message is built, so it reflects whatever was paid or taken
	 * before this call.
	 */
	public void sendPickMsg(@NotNull Player p, double money) {
		String mon = this.formatStr(Math.abs(money));
		String bal = this.formatStr(this.vault.getBalance(p));
		p.sendMessage(Lang.Money_Pickup.toMsg().replace("%money%", mon).replace("%balance%", bal));
	}

	public void sendTakeMsg(@NotNull Player p, double money) {
		String mon = this.formatStr(Math.abs(money));
		String bal = this.formatStr(this.vault.getBalance(p));
		p.sendMessage(Lang.Money_Lost.toMsg().replace("%money%", mon).replace("%balance%", bal));
	}

//*************************************
//  Checkers
//***********************************

	public boolean canDrop(@Nullable MoneyJob mj, @Nullable String type, @NotNull Player p) {
		if (mj != null && !mj.hasPermission(p)) return false;

		if (Hooks.isNPC(p)) return false;

		if (Config.GEN_DISABLED_WORLDS.contains(p.getWorld().getName())) return false;

		if (Config.GEN_DISABLED_GM.contains(p.getGameMode().name())) return false;

		if (this.isInBlackRegion(p)) return false;

		if (Config.GEN_DISABLE_ON_MOB_ARENA && this.amaHook) {
			if (ArenaAPI.getArenaManager().isPlaying(p)) return false;
		}
		// Checked apart from the AdvancedMobArena test, so it applies even when that plugin is
		// absent.
		if (Config.GEN_DISABLE_ON_MOB_ARENA && MyUtils.isInArena(p)) return false;

		if (mj != null && type != null) {
			MoneyObject mo = mj.getSourceByType(type);
			if (mo == null) return false;
			if (Rnd.get(true) > mo.getChance()) return false;
		}

		return true;
	}

	private boolean isInBlackRegion(@NotNull Player p) {
		if (this.worldGuard == null) return false;

		// Only the one region name returned by the hook is compared with the disabled list.
		String reg = this.worldGuard.getRegion(p);
		return Config.GEN_DISABLED_REGIONS.contains(reg);
	}

	public void devastateEntity(@NotNull Entity entity) {
		entity.setMetadata(TAG_NODROP, new FixedMetadataValue(this.plugin, "yes"));
	}

	public boolean isDevastated(@NotNull Entity entity) {
		return entity.hasMetadata(TAG_NODROP);
	}

//*************************************
//  Getters
//***********************************
	@Nullable
	public MoneyJob getJobById(@NotNull String id) {
		// Ids are lowercased before lookup, so "Miner" and "miner" find the same job.
		return this.jobs.get(id.toLowerCase());
	}

	@NotNull
	public Collection<MoneyJob> getJobs() {
		return this.jobs.values();
	}

	@NotNull
	public List<String> getJobNames() {
		// A copy of the keys, so callers may change it without touching the job map.
		return new ArrayList<>(this.jobs.keySet());
	}

	@Nullable
	public MoneyJob getJobByType(@NotNull String src, @NotNull JobType type) {
		for (MoneyJob mj : this.getJobs()) {
			if ((mj.getType() == type) && mj.isSourceExist(src)) {
				return mj;
			}
		}
		return null;
	}

//*************************************
//  Merging
//***********************************	
	public void addToMerge(@NotNull Item i) {
		if (!Config.GEN_MERGE_MONEY_ITEMS) return;

		this.merge.add(i);
	}

	public void delFromMerge(@NotNull Item i) {
		this.merge.remove(i);
	}

	public void merge() {
		// Iterates over a copy because delFromMerge removes entries from the live set during the
		// loop.
		for (Item item : new HashSet<>(this.merge)) {

			// Items still in the air stay queued and are tried again on a later call. Removed
			// items leave the queue.
			if (item.isValid() && !item.isOnGround()) continue;

			this.delFromMerge(item);

			if (!item.isValid()) continue;

			ItemStack stackSrc = item.getItemStack();
			String srcOwner = this.getOwner(stackSrc);
			double srcMoney = this.getMoneyOfItem(stackSrc);

			// Every money item within 5 blocks across and 1 block up or down is absorbed if it has
			// no owner or the same owner ignoring case; its value is added and its entity removed.
			// Example: a source of 10 near items of 5 and 3 becomes one item of 18.
			for (Entity near : item.getNearbyEntities(5, 1, 5)) {
				if (near == null || !(near instanceof Item)) continue;

				Item nearItem = (Item) near;
				ItemStack nearStack = nearItem.getItemStack();

				if (!this.isMoneyItem(nearStack)) continue;

				String nearOwner = this.getOwner(nearStack);
				// An unowned source skips owned neighbours, because equalsIgnoreCase(null) is
				// false.
				if (nearOwner != null && !nearOwner.equalsIgnoreCase(srcOwner)) continue;

				srcMoney += this.getMoneyOfItem(nearStack);
				near.remove();
			}

			Player p = null;
			if (srcOwner != null) {
				// getPlayer returns null for an offline owner, and the rebuilt stack then carries
				// no owner tag.
				p = plugin.getServer().getPlayer(srcOwner);
			}

			ItemStack money = this.getItemMoney(srcMoney, p);
			// The entity name was set from the old stack at spawn, so it is refreshed to show the
			// new total.
			item.setCustomName(ItemUT.getItemName(money));
			item.setItemStack(money);
		}
	}

//**********************************
//  Money Formatting
//******************************** 

	private double formatRaw(double value) {
		if (Config.GEN_ROUND_DECIMALS) {
			return (int) value;
		}

		return NumberUT.round(value);
	}

	@NotNull
	private String formatStr(double value) {
		// Yields the text of a double, e.g. "12.0" when rounding is on.
		return String.valueOf(this.formatRaw(value));
	}

//**********************************
//  Money Listeners
//******************************** 

	@EventHandler
	public void onMoneyInventoryClick(InventoryClickEvent e) {
		// Clicking a money item in any inventory cancels the click, pays its tagged value and
		// empties the slot.
		ItemStack item = e.getCurrentItem();

		if (item == null || !this.isMoneyItem(item)) return;

		e.setCancelled(true);

		double money = this.getMoneyOfItem(item);
		Player p = (Player) e.getWhoClicked();
		this.vault.give(p, money);
		MsgUT.sound(p, Config.SOUND_PICKUP);

		e.setCurrentItem(new ItemStack(Material.AIR));
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onMoneyEntitySpawn(CreatureSpawnEvent e) {
		Entity entity = e.getEntity();

		if (!Config.GEN_DISABLED_REASONS.contains(e.getSpawnReason().name())) return;

		this.devastateEntity(entity);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onMoneyPickup(EntityPickupItemEvent e) {
		// Money items are never picked up into an inventory by any entity; the owner, or any
		// player if the item has no owner, is paid and the entity removed, and for others the item
		// stays on the ground.
		ItemStack item = e.getItem().getItemStack();

		if (!this.isMoneyItem(item)) return;

		e.setCancelled(true);
		if (!(e.getEntity() instanceof Player)) return;

		Player p = (Player) e.getEntity();

		if (Hooks.isNPC(p)) return;

		if (this.isOwner(item, p)) {
			double money = this.getMoneyOfItem(item);

			this.vault.give(p, money);
			MsgUT.sound(p, Config.SOUND_PICKUP);

			e.getItem().remove();
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onMoneyKill(EntityDeathEvent e) {
		LivingEntity dead = e.getEntity();

		if (dead instanceof Player) return;

		Player p = dead.getKiller();
		if (p == null) return;

		if (this.isDevastated(dead)) return;

		// MythicMobs kills are left to MythicMobsHook.
		if (this.mmHook != null && this.mmHook.isMythicMob(dead)) return;

		if (Hooks.hasPlugin("CombatPets") && PetAPI.isPet(dead)) return;

		String type = dead.getType().name();
		MoneyJob job = this.getJobByType(type, JobType.KILL_ENTITY);
		if (job == null) return;

		if (!this.canDrop(job, type, p)) return;

		ItemStack moneyItem = this.getItemMoney(job, type, p);
		if (moneyItem.getType() == Material.AIR) return;

		e.getDrops().add(moneyItem);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onMoneyFish(PlayerFishEvent e) {
		if (e.getState() != PlayerFishEvent.State.CAUGHT_FISH) return;

		Entity caught = e.getCaught();
		if (caught == null) return;

		String type = caught.getType().name();
		if (caught instanceof Item) {
			Item caughtItem = (Item) caught;
			type = caughtItem.getItemStack().getType().name();
		}

		MoneyJob job = this.getJobByType(type, JobType.FISHING);
		if (job == null) return;

		Player p = e.getPlayer();
		if (!this.canDrop(job, type, p)) return;

		ItemStack moneyItem = this.getItemMoney(job, type, p);
		if (moneyItem.getType() == Material.AIR) return;

		Item dropped = p.getWorld().dropItemNaturally(caught.getLocation(), moneyItem);

		Location l1 = caught.getLocation().clone();
		// The factor -2 only flips the direction: setDirection keeps just yaw and pitch, and
		// getDirection returns a unit vector, so the item flies at speed 1 opposite to where the
		// player is looking.
		l1.setDirection(p.getLocation().getDirection().multiply(-2));
		dropped.teleport(l1);

		dropped.setVelocity(l1.getDirection());
	}

	@EventHandler
	public void onMoneyPlayerDeath(PlayerDeathEvent e) {
		if (!Config.MONEY_LOST_ENABLED) return;

		Player p = e.getEntity();

		if (Hooks.isNPC(p)) return;

		if (p.hasPermission("moneyhunters.save")) return;

		// Here a roll equal to the chance means no loss, while canDrop still drops when the roll
		// equals the chance.
		if (Rnd.get(true) >= Config.MONEY_LOST_CHANCE) return;

		if (!this.canDrop(null, null, p)) return;

		double money = this.vault.getBalance(p) * (Rnd.getDouble(Config.MONEY_LOST_MIN_PERCENT, Config.MONEY_LOST_MAX_PERCENT) / 100D);
		// A zero or negative balance loses nothing.
		if (money <= 0) return;

		if (!Config.MONEY_LOST_DISABLE_ITEM) {
			ItemStack item = this.getItemMoney(money, null);
			e.getDrops().add(item);
		}

		this.vault.take(p, money);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onJobBlockBreak(BlockBreakEvent e) {
		Block b = e.getBlock();

		if (b.getBlockData() instanceof Ageable) {
			Ageable ageable = (Ageable) b.getBlockData();
			if (ageable.getAge() < ageable.getMaximumAge()) return;
		}

		String type = b.getType().name();

		MoneyJob job = this.getJobByType(type, JobType.BLOCK_BREAK);
		if (job == null) return;

		if (Config.GEN_SAVE_BLOCK_DATA) {
			if (plugin.getData().isBlocked(b)) {
				plugin.getData().delBlock(b.getLocation());
				return;
			}
		}

		Player p = e.getPlayer();
		if (!this.canDrop(job, type, p)) return;

		ItemStack moneyItem = this.getItemMoney(job, type, p);

		if (moneyItem.getType() == Material.AIR) return;

		b.getWorld().dropItem(LocUT.getCenter(b.getLocation()), moneyItem);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onDupePlace(BlockPlaceEvent e) {
		if (!Config.GEN_SAVE_BLOCK_DATA) return;

		Block b = e.getBlock();
		if (b.getBlockData() instanceof Ageable) return;

		String type = b.getType().name();
		MoneyJob job = this.getJobByType(type, JobType.BLOCK_BREAK);
		if (job == null) return;

		plugin.getData().addBlock(b);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onDupePiston(BlockPistonExtendEvent e) {
		if (this.stopPiston(e.getBlocks())) e.setCancelled(true);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onDupePistonRetract(BlockPistonRetractEvent e) {
		if (this.stopPiston(e.getBlocks())) e.setCancelled(true);
	}

	/**
	 * When piston events are disabled or block data is not saved, pistons are never stopped;
	 * otherwise one recorded job block in the list cancels the whole move.
	 */
	private boolean stopPiston(@NotNull List<Block> list) {
		if (Config.GEN_DISABLE_PISTON_EVENTS || !Config.GEN_SAVE_BLOCK_DATA) return false;

		for (Block b : list) {

			MoneyJob job = this.getJobByType(b.getType().name(), JobType.BLOCK_BREAK);
			if (job == null) continue;

			if (plugin.getData().isBlocked(b)) return true;
		}
		return false;
	}

	@EventHandler(ignoreCancelled = true)
	public void onItemSpawnEvent(ItemSpawnEvent e) {
		Item spawned = e.getEntity();
		ItemStack item = spawned.getItemStack();

		if (this.isMoneyItem(item)) {
			this.addToMerge(spawned);
			spawned.setCustomName(ItemUT.getItemName(item));
			spawned.setCustomNameVisible(true);
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onHopper(InventoryPickupItemEvent e) {
		if (e.getInventory().getType() != InventoryType.HOPPER) return;

		ItemStack item = e.getItem().getItemStack();

		if (this.isMoneyItem(item)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onLevelExpGain(PlayerJobExpGainEvent e) {
		int exp = e.getExp();
		// Zero exp sends no message.
		if (exp == 0) return;

		Player p = e.getPlayer();
		MoneyJob mj = e.getJob();

		p.sendMessage(Lang.Leveling_GainExp.toMsg()
				.replace("%job%", mj.getName())
				.replace("%exp%", String.valueOf(exp)));
	}

	@EventHandler
	public void onLevelUp(PlayerJobLevelUpEvent e) {
		Player p = e.getPlayer();
		int lvl = e.getNewLevel();
		MoneyJob mj = e.getJob();

		p.sendMessage(Lang.Leveling_LevelUp.toMsg()
				.replace("%job%", mj.getName())
				.replace("%lvl%", String.valueOf(lvl)));

		MsgUT.sound(p, Config.SOUND_LEVEL_UP);

		if (Config.LEVELING_FIREWORKS) {
			Rnd.spawnRandomFirework(p.getLocation());
		}
	}
}
