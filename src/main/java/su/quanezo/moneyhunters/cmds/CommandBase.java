/*
 * Base for the /mh subcommands. execute() records whether the sender is a player, drops non-player
 * senders of player-only commands without a reply, checks the permission from getPermission() when
 * it is not null, and only then calls perform(). isPlayer is instance state overwritten on each
 * call, so error, inform and isPlayer() describe the latest sender.
 */
package su.quanezo.moneyhunters.cmds;

import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Lang;

public abstract class CommandBase {

	protected MoneyHunters plugin;
	private boolean isPlayer;

	public CommandBase(MoneyHunters plugin) {
		this.plugin = plugin;
	}

	public final void execute(CommandSender sender, String[] args) {
		this.isPlayer = (sender instanceof Player);

		if ((playersOnly()) && (!this.isPlayer)) {
			return;
		}

		if ((getPermission() != null) && (!sender.hasPermission(getPermission()))) {
			sender.sendMessage(Lang.Prefix.toMsg() + Lang.Other_NoPerm.toMsg());
			return;
		}
		perform(sender, args);
	}

	void error(CommandSender sender, String err) {
		// Console senders get the text without a colour prefix.
		String c = isPlayer ? ChatColor.RED.toString() : "";
		sender.sendMessage(c + err);
	}

	void inform(CommandSender sender, String inf) {
		String c = isPlayer ? ChatColor.GREEN.toString() : "";
		sender.sendMessage(c + inf);
	}

	boolean isPlayer() {
		return this.isPlayer;
	}

	public abstract void perform(CommandSender sender, String[] args);

	public abstract String getPermission();

	public abstract boolean playersOnly();
	
	/**
	 * i is the index of the argument being completed, counting the subcommand name as 0, as passed
	 * by MainCommand.
	 */
	public List<String> getTab(int i) {
		return Collections.emptyList();
	}
	
	

}
