/*
 * Holds config.yml's settings in static fields that ConfigManager fills through setup, which
 * builds each list and map anew so a reload drops old entries. Besides plain values it builds
 * three lookups: group money multipliers, money item templates sorted by amount, and global
 * boosters. Other code reads the fields directly, so they are unset before the first setup, and a
 * setup that throws partway leaves them partly filled.
 */
package su.quanezo.moneyhunters.cfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import su.fogus.engine.config.api.JYML;
import su.fogus.engine.utils.StringUT;
import su.quanezo.moneyhunters.data.DataType;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.external.VaultHook;
import su.quanezo.moneyhunters.manager.api.booster.MoneyBooster;

/**
 * The settings of config.yml, read anew by setup on every (re)load.
 */
public class Config {

	public static boolean LEVELING_ENABLED;
	public static boolean LEVELING_FIREWORKS;

	public static boolean GEN_SAVE_BLOCK_DATA;
	public static boolean GEN_PROTECT_MONEY_ITEMS;
	public static List<String> GEN_DISABLED_WORLDS;
	public static List<String> GEN_DISABLED_GM;
	public static List<String> GEN_DISABLED_REGIONS;
	public static List<String> GEN_DISABLED_REASONS;
	public static boolean GEN_DISABLE_ON_MOB_ARENA;
	public static boolean GEN_MERGE_MONEY_ITEMS;
	public static boolean GEN_ROUND_DECIMALS;
	public static boolean GEN_DISABLE_PISTON_EVENTS;

	public static String SOUND_PICKUP;
	public static String SOUND_LEVEL_UP;

	public static boolean MONEY_LOST_ENABLED;
	public static double MONEY_LOST_CHANCE;
	public static double MONEY_LOST_MIN_PERCENT;
	public static double MONEY_LOST_MAX_PERCENT;
	public static boolean MONEY_LOST_DISABLE_ITEM;
	/** Seconds between the checks of players with a full inventory. */
	public static int MONEY_FULL_INV_TICK;

	/** Minutes between the notifications of an active global booster. */
	public static int BOOST_GLOBAL_NOTIFY_INTERVAL;

	public static DataType STORAGE_TYPE;
	/** Minutes between the autosaves. */
	public static int STORAGE_SAVE_INTERVAL;
	public static boolean STORAGE_PURGE_ENABLED;
	public static int STORAGE_PURGE_DAYS;
	public static String MYSQL_HOST;
	public static int MYSQL_PORT;
	public static String MYSQL_DATABASE;
	public static String MYSQL_USER;
	public static String MYSQL_PASSWORD;

	/**
	 * Permission group name to money multiplier, built from the keys under groups.
	 */
	private static Map<String, Double> groupMult;
	/**
	 * A TreeMap so that floorEntry can find the item for any amount.
	 */
	private static TreeMap<Double, ItemStack> moneyItems;
	/**
	 * Returned as is by getGlobalBoosters, so callers can add to it until the next setup replaces
	 * it.
	 */
	private static List<MoneyBooster> globalBoosters;

	public static void setup(@NotNull JYML cfg) {
		LEVELING_ENABLED = cfg.getBoolean("leveling.enabled");
		LEVELING_FIREWORKS = cfg.getBoolean("leveling.fireworks");

		GEN_SAVE_BLOCK_DATA = cfg.getBoolean("general.save-block-data");
		GEN_PROTECT_MONEY_ITEMS = cfg.getBoolean("general.protect-money-items");
		GEN_DISABLED_WORLDS = cfg.getStringList("general.disabled-worlds");
		GEN_DISABLED_GM = cfg.getStringList("general.disabled-gamemodes");
		GEN_DISABLED_REGIONS = cfg.getStringList("general.disabled-regions");
		GEN_DISABLED_REASONS = cfg.getStringList("general.disabled-spawn-reasons");
		GEN_DISABLE_ON_MOB_ARENA = cfg.getBoolean("general.disable-on-mob-arena");
		GEN_MERGE_MONEY_ITEMS = cfg.getBoolean("general.merge-money-items");
		GEN_ROUND_DECIMALS = cfg.getBoolean("general.round-decimals");
		GEN_DISABLE_PISTON_EVENTS = cfg.getBoolean("general.disable-piston-events");

		SOUND_PICKUP = cfg.getString("sounds.pickup");
		SOUND_LEVEL_UP = cfg.getString("sounds.level-up");

		MONEY_LOST_ENABLED = cfg.getBoolean("money-lost.enabled");
		MONEY_LOST_CHANCE = cfg.getDouble("money-lost.chance");
		MONEY_LOST_MIN_PERCENT = cfg.getDouble("money-lost.min-percent");
		MONEY_LOST_MAX_PERCENT = cfg.getDouble("money-lost.max-percent");
		MONEY_LOST_DISABLE_ITEM = cfg.getBoolean("money-lost.disable-item");
		MONEY_FULL_INV_TICK = cfg.getInt("money-item.full-inventory-check");

		BOOST_GLOBAL_NOTIFY_INTERVAL = cfg.getInt("boosters.notify-interval");

		// Defaults to SQLITE when unset and is upper-cased, so "mysql" also works. An unknown name
		// makes valueOf throw IllegalArgumentException and stops the setup.
		STORAGE_TYPE = DataType.valueOf(cfg.getString("storage.type", "SQLITE").toUpperCase());
		STORAGE_SAVE_INTERVAL = cfg.getInt("storage.save-interval");
		STORAGE_PURGE_ENABLED = cfg.getBoolean("storage.purge.enabled");
		STORAGE_PURGE_DAYS = cfg.getInt("storage.purge.days");
		// Only the host has a default; the port, database, user and password come straight from
		// the file.
		MYSQL_HOST = cfg.getString("storage.mysql.host", "localhost");
		MYSQL_PORT = cfg.getInt("storage.mysql.port");
		MYSQL_DATABASE = cfg.getString("storage.mysql.database");
		MYSQL_USER = cfg.getString("storage.mysql.user");
		MYSQL_PASSWORD = cfg.getString("storage.mysql.password");

		groupMult = new HashMap<>();
		// Each key under groups is a group name and its value the multiplier, for example
		// groups.vip: 1.5.
		for (String group : cfg.getSection("groups")) {
			groupMult.put(group, cfg.getDouble("groups." + group));
		}

		// Each key is the least amount that the item stands for.
		moneyItems = new TreeMap<>();
		// Keys are parsed as doubles, so they must be numbers such as 100 or 0.5; any other key
		// throws NumberFormatException.
		for (String amount : cfg.getSection("money-item.items")) {
			String path = "money-item.items." + amount + ".";
			// The material name is upper-cased before lookup, so gold_nugget works. An unknown
			// name throws IllegalArgumentException.
			ItemStack item = new ItemStack(Material.valueOf(cfg.getString(path + "material").toUpperCase()));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(StringUT.color(cfg.getString(path + "name")));
			item.setItemMeta(meta);
			moneyItems.put(Double.parseDouble(amount), item);
		}

		globalBoosters = new ArrayList<>();
		for (String id : cfg.getSection("boosters.global")) {
			String path = "boosters.global." + id + ".";
			// The days and jobs lists become sets, so duplicate entries collapse.
			globalBoosters.add(new MoneyBooster(id, new HashSet<>(cfg.getStringList(path + "days")), cfg.getString(path + "time"),
					new HashSet<>(cfg.getStringList(path + "jobs")), cfg.getDouble(path + "multiplier-exp"), cfg.getDouble(path + "multiplier-money")));
		}
	}

	@NotNull
	public static List<MoneyBooster> getGlobalBoosters() {
		return globalBoosters;
	}

	/**
	 * The multiplier of the player's permission group, 1 for a group without one.
	 */
	public static double getMoneyMult(@NotNull Player p) {
		// The group comes from Vault's permission provider through the Vault hook.
		String group = EHook.VAULT.getHook(VaultHook.class).getPlayerGroup(p);
		return groupMult.getOrDefault(group, 1D);
	}

	/**
	 * A new money item for the greatest amount key that the money reaches, or for the least key
	 * when it reaches none. Its display name still holds %money%.
	 */
	@NotNull
	public static ItemStack getItemByAmount(double money) {
		// Example: with keys 10 and 100, 50 money gives the 10 item, 100 gives the 100 item, and
		// 5, below every key, falls back to the 10 item.
		Map.Entry<Double, ItemStack> e = moneyItems.floorEntry(money);
		// A copy, so callers can change the name or amount without touching the stored template.
		return new ItemStack((e != null ? e : moneyItems.firstEntry()).getValue());
	}
}
