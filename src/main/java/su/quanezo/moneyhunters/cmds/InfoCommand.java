/*
 * Sends a fixed information panel to any sender holding the admin permission, whether console or
 * player.
 */
package su.quanezo.moneyhunters.cmds;

import org.bukkit.command.CommandSender;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QPerms;

class InfoCommand extends CommandBase {

	public InfoCommand(MoneyHunters plugin) {
		super(plugin);
	}

	public void perform(CommandSender sender, String[] args) {
		// These lines carry section-sign colour codes directly instead of going through Lang, so
		// the message config can't change them and no '&' translation happens.
		sender.sendMessage("\u00a78\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u00a78\u00a7l[ \u00a7fMoney Hunters - Info \u00a78\u00a7l]\u00a78\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
		// A lone reset code, sent as a visually blank spacer line between blocks.
		sender.sendMessage("\u00a7r");
		sender.sendMessage("\u00a78\u00a7l[\u00a7aAbout\u00a78\u00a7l]");
		sender.sendMessage("\u00a7a> \u00a77Price: \u00a7aFree\u00a77.");
		sender.sendMessage("\u00a7a> \u00a77Created by: \u00a7aQuietRiver");
		// The version comes from the plugin description at call time, followed by a fixed suffix.
		sender.sendMessage("\u00a7a> \u00a77Version: \u00a7a" + plugin.getDescription().getVersion() + " (Export)");
		sender.sendMessage("\u00a7a> \u00a77Type \u00a7a/mh help \u00a77for help.");
		sender.sendMessage("\u00a7r");
		sender.sendMessage("\u00a78\u00a7l[\u00a7eTerms of Service\u00a78\u00a7l]");
		sender.sendMessage("\u00a7e> \u00a77Redistributing: \u00a7a\u00a7lAllowed\u00a77.");
		sender.sendMessage("\u00a7e> \u00a77Decompile/Modify code: \u00a7a\u00a7lAllowed\u00a77.");
		sender.sendMessage("\u00a7r");
		sender.sendMessage("\u00a78\u00a7l[\u00a7dSupport/Bug Report/Suggestions\u00a78\u00a7l]");
		sender.sendMessage("\u00a7d> \u00a77SpigotMC: \u00a7dPM \u00a77or \u00a7dForum thread\u00a77. \u00a7a[Fast]");
		sender.sendMessage("\u00a7r");
		sender.sendMessage("\u00a78\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
	}

	public String getPermission() {
		return QPerms.ADMIN;
	}

	public boolean playersOnly() {
		return false;
	}
}
