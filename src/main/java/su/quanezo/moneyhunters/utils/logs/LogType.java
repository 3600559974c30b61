/*
 * Maps each console log level to the chat color that starts its tagged messages.
 */
package su.quanezo.moneyhunters.utils.logs;

import org.bukkit.ChatColor;

public enum LogType {

	INFO(ChatColor.DARK_GREEN), WARN(ChatColor.GOLD), ERROR(ChatColor.RED);
		
	private ChatColor c;
	
	LogType(ChatColor c){
		this.c = c;
	}
	
	public ChatColor color(){
		return this.c;
	}
}
