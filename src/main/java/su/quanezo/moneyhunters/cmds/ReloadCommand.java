/*
 * Admin-only command that calls the plugin's rel() and then replies with the reload message.
 */
package su.quanezo.moneyhunters.cmds;

import org.bukkit.command.CommandSender;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QPerms;
import su.quanezo.moneyhunters.cfg.Lang;

class ReloadCommand extends CommandBase {

	public ReloadCommand(MoneyHunters plugin) {
		super(plugin);
	}

	public void perform(CommandSender sender, String[] args) {
		plugin.rel();
		// Both texts are read through Lang after rel() has returned.
		sender.sendMessage(Lang.Prefix.toMsg() + Lang.Other_Reload.toMsg());
	}

	public String getPermission() {
		return QPerms.ADMIN;
	}

	public boolean playersOnly() {
		return false;
	}
}
