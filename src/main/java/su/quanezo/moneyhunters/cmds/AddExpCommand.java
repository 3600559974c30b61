/*
 * Checks the argument count, the online player, the job id and an integer amount in that order,
 * and sends the message for the first check that fails. It then passes the player's user to add.
 * getUsage and add are the two points AddLevelCommand overrides, so the checks and the %job% and
 * %player% replacement are shared.
 */
package su.quanezo.moneyhunters.cmds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QPerms;
import su.quanezo.moneyhunters.cfg.Lang;
import su.quanezo.moneyhunters.data.objects.MHUser;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

/**
 * /mh addexp <player> <job> <amount>. AddLevelCommand takes the same arguments.
 */
class AddExpCommand extends CommandBase {

	public AddExpCommand(MoneyHunters plugin) {
		super(plugin);
	}

	public void perform(CommandSender sender, String[] args) {
		String prefix = Lang.Prefix.toMsg();
		// args[0] is the subcommand itself, so exactly four entries are needed.
		if (args.length != 4) {
			sender.sendMessage(prefix + this.getUsage().toMsg());
			return;
		}
		// Server.getPlayer(String) finds only online players.
		Player p = plugin.getServer().getPlayer(args[1]);
		if (p == null) {
			sender.sendMessage(prefix + Lang.Other_NoPlayer.toMsg());
			return;
		}
		MoneyJob job = plugin.getMoneyManager().getJobById(args[2]);
		if (job == null) {
			sender.sendMessage(prefix + Lang.Other_NoJob.toMsg().replace("%id%", args[2]));
			return;
		}
		int amount;
		try {
			// Only whole numbers within int range parse; 1.5 or 99999999999 goes to the
			// invalid-number message.
			amount = Integer.parseInt(args[3]);
		}
		catch (NumberFormatException e) {
			sender.sendMessage(prefix + Lang.Other_InvalidNumber.toMsg().replace("%s", args[3]));
			return;
		}
		// getOrLoadUser creates and stores the user if none exists yet.
		String done = this.add(plugin.getUserManager().getOrLoadUser(p), job, amount);
		sender.sendMessage(prefix + done.replace("%job%", job.getName()).replace("%player%", p.getName()));
	}

	Lang getUsage() {
		return Lang.Command_AddExp_Usage;
	}

	/**
	 * Adds the amount and returns the Done line.
	 */
	String add(MHUser user, MoneyJob job, int amount) {
		user.addExp(job.getId(), amount);
		return Lang.Command_AddExp_Done.toMsg().replace("%exp%", String.valueOf(amount));
	}

	public String getPermission() {
		return QPerms.ADMIN;
	}

	public boolean playersOnly() {
		return false;
	}

	@Override
	public List<String> getTab(int i) {
		// i is the argument index: 1 offers online player names, 2 offers job names, and any other
		// index offers nothing.
		if (i == 1) {
			List<String> names = new ArrayList<>();
			plugin.getServer().getOnlinePlayers().forEach(p -> names.add(p.getName()));
			return names;
		}
		if (i == 2) {
			return plugin.getMoneyManager().getJobNames();
		}
		return Collections.emptyList();
	}
}
