/*
 * Writes messages to the server console after translating '&' color codes; the leveled form adds a
 * colored plugin-name and level tag before a gray message.
 */
package su.quanezo.moneyhunters.utils.logs;

import org.bukkit.ChatColor;

import su.quanezo.moneyhunters.MoneyHunters;

public class LogUtil {

	/**
	 * These are read once when the class loads, so MoneyHunters.instance must be set before the
	 * first send call.
	 */
	private static MoneyHunters plugin = MoneyHunters.instance;
	private static String pl = plugin.getDescription().getName();
	
	public static void send(String msg, LogType type){
		String out = ChatColor.translateAlternateColorCodes('&', type.color()+"["+pl+"/"+type.name()+"] &7"+msg);
		plugin.getServer().getConsoleSender().sendMessage(out);
	}
	
	public static void send(String msg){
		plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
}
