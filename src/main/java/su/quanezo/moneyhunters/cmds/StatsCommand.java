/*
 * Reads the user through UserManager, which loads or creates them, so running the command also
 * sets the last login. For a job the user has no progress in, it shows the job's start level and
 * zero exp without storing anything.
 */
package su.quanezo.moneyhunters.cmds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import su.fogus.engine.utils.NumberUT;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.QPerms;
import su.quanezo.moneyhunters.cfg.Lang;
import su.quanezo.moneyhunters.data.objects.MHJobData;
import su.quanezo.moneyhunters.data.objects.MHUser;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

/**
 * The player's level, exp and money multiplier in every job, one Stats_Job line each in place of
 * the %jobs% line.
 */
class StatsCommand extends CommandBase {

	public StatsCommand(MoneyHunters plugin) {
		super(plugin);
	}

	public void perform(CommandSender sender, String[] args) {
		// The cast holds because playersOnly returns true.
		MHUser user = plugin.getUserManager().getOrLoadUser((Player) sender);
		for (String line : Lang.Leveling_Stats_List.getList()) {
			if (!line.contains("%jobs%")) {
				sender.sendMessage(line);
				continue;
			}
			for (MoneyJob job : plugin.getMoneyManager().getJobs()) {
				MHJobData data = user.getJobData(job.getId());
				// A throwaway MHJobData that is never put into the user's map.
				if (data == null) data = new MHJobData(job.getId(), job.getStartLevel(), 0);
				sender.sendMessage(Lang.Leveling_Stats_Job.toMsg()
						.replace("%name%", job.getName())
						.replace("%lvl%", String.valueOf(data.getLevel()))
						.replace("%exp%", String.valueOf(data.getExp()))
						.replace("%max%", String.valueOf(job.getExpForLevel(data.getLevel())))
						.replace("%mult%", NumberUT.format(data.getMoneyMultiplier())));
			}
		}
	}

	public String getPermission() {
		return QPerms.USER;
	}

	public boolean playersOnly() {
		return true;
	}
}
