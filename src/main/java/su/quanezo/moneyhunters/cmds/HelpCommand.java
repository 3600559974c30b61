/*
 * Sends the configured help lines to senders with the user permission; with two or more arguments,
 * as in "/mh foo bar", nothing is sent.
 */
package su.quanezo.moneyhunters.cmds;

import org.bukkit.command.CommandSender;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QPerms;
import su.quanezo.moneyhunters.cfg.Lang;

class HelpCommand extends CommandBase {

	public HelpCommand(MoneyHunters plugin) {
		super(plugin);
	}

	public void perform(CommandSender sender, String[] args) {
		if (args.length <= 1) {
			for (String s : Lang.Help.getList()) {
				sender.sendMessage(s);
			}
			return;
		}
	}

	public String getPermission() {
		return QPerms.USER;
	}

	public boolean playersOnly() {
		return false;
	}
}
