/*
 * Defines every plugin message with its default text, each stored in a config file under a path
 * built from the constant's name. setup(MyConfig) must run before any message is read: it keeps
 * the config and writes any missing defaults, then saves. toMsg, getList and getCustom read the
 * current text from that config, not the defaults, and turn '&' colour codes into section-sign
 * codes. Multi-line defaults are written as string lists, so their lines come back through
 * getList.
 */
package su.quanezo.moneyhunters.cfg;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public enum Lang {
	
	Prefix("&eMoneyHunters &8" + "\u00bb " + "&7"),
	Help("&8&m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501&8&l[ &e&lMoneyHunters &7- &6&lHelp &8&l]&8&m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n" + 
			"&6\u00bb &e/mh stats &7- Your jobs stats.\n" + 
      		"&6\u00bb &e/mh addexp <player> <job> <amount> &7- Add exp to job.\n"  +
      		"&6\u00bb &e/mh addlevel <player> <job> <amount> &7- Add levels to job.\n"  +
      		"&6\u00bb &e/mh reload &7- Reload the plugin.\n"  +
      		"&6\u00bb &e/mh info &7- Some info about the plugin."),
	
	Command_AddExp_Usage("&c* Usage: &f/mh addexp <player> <job> <amount>"),
	Command_AddExp_Done("&aAdded &f%exp% &aexp to &f%job% &ajob for &f%player%&a."),
	
	Command_AddLevel_Usage("&c* Usage: &f/mh addlevel <player> <job> <amount>"),
	Command_AddLevel_Done("&aAdded &f%amount% &alevel(s) to &f%job% &ajob for &f%player%&a."),
	
	Leveling_Stats_List("&8&m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501&8&l[ &e&lMoneyHunters &7- &6&lStats &8&l]&8&m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n" +
			"%jobs%\n"),
	Leveling_Stats_Job("&6\u00bb &e%name% &7[&aLvl %lvl%&7]: &6%exp%&7/&6%max%&7, &eMultiplier: &6x%mult%"),
	Leveling_GainExp("&6*** &eYou gain &f%exp% exp &efor &7%job% &ejob! &6***"),
	Leveling_LevelUp("&6*** &eYour &7%job% &ejust upgraded to level &c%lvl%! &6***"),

	Money_Pickup("&2*** &aYou picked up &f%money%$&a! New balance: &f%balance%$ &2***"),
	Money_Lost("&4*** &cYou lost &f%money%$&c! New balance: &f%balance%$ &4***"),

	Booster_Global_Start("&6*** &eA global booster has started! &7(hover for details) &6***"),
	Booster_Global_End("&6*** &eThe global booster has ended. &6***"),
	Booster_Global_Notify("&6*** &eA global booster is active! &7(hover for details) &6***"),
	Booster_Global_Hint("&6&lGlobal Booster\n" +
			"&eExp: &fx%multiplier-exp%\n" +
			"&eMoney: &fx%multiplier-money%\n" +
			"&eTime: &f%time%\n" +
			"&eJobs:\n" +
			"&7- &f%jobs%"),
	
	
	Other_NoPlayer("&cPlayer not found."),
	Other_NoJob("&cJob &7%id% &cdoes not exists."),
	Other_InvalidNumber("&7%s &cis not a valid number."),
	Other_NoPerm("&cYou don't have permissions to do that!"),
	Other_Reload("&aReloaded.");
	
	
	/**
	 * Default text only; what players see comes from the config once setup has run.
	 */
	private String msg;
	/**
	 * Shared by every constant and null until setup is called, so any read before that fails.
	 */
	private static MyConfig config;
	
	Lang(String msg) {
		this.msg = msg;
	}
	/**
	 * Each underscore becomes a path separator: Command_AddExp_Usage maps to
	 * "Command.AddExp.Usage".
	 */
	public String getPath() {
		return this.name().replace("_", "."); 
	}
	public String getMsg() {
		return this.msg;
	}

	public String toMsg() {
		return ChatColor.translateAlternateColorCodes('&', config.getConfig().getString(this.getPath()));
	}
	/**
	 * Bukkit's getStringList yields an empty list when the path holds no list, so this returns an
	 * empty list rather than null.
	 */
	public List<String> getList() {
		List<String> list = new ArrayList<>();
		for (String s : config.getConfig().getStringList(getPath())) {
			list.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		return list;
	}
	
	/**
	 * Reads any path, not just a constant's, with the same colour translation as toMsg.
	 */
	public static String getCustom(String path) {
		return ChatColor.translateAlternateColorCodes('&', config.getConfig().getString(path));
	}
	
	
	public static void setup(MyConfig c) {
		config = c;
		load();
	}
	private static void load() {
		for (Lang lang : Lang.values()) {
			// Only absent paths are written, so text already edited in the file is kept across
			// restarts.
			if (config.getConfig().getString(lang.getPath()) == null) {
				
				// Multi-line messages are stored as string lists
				if (lang.getMsg().contains("\n")) {
					List<String> list = new ArrayList<>();
					// split drops trailing empty pieces: Leveling_Stats_List ends in "\n" and
					// becomes two lines, the header and "%jobs%", while Help becomes seven lines.
					for (String s : lang.getMsg().split("\n")) {
						list.add(s);
					}
					config.getConfig().set(lang.getPath(), list);
					continue;
				}
				config.getConfig().set(lang.getPath(), lang.getMsg());
			}
		}
		// Saved on every setup, even when no default was added.
		config.save();
	}
}
