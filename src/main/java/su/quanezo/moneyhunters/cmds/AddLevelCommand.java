/*
 * Only the usage line and the add step differ from its parent. add raises the level through
 * MHUser.addLevel, which caps it at the job's max, and fills %amount% rather than %exp% in the
 * Done line.
 */
package su.quanezo.moneyhunters.cmds;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Lang;
import su.quanezo.moneyhunters.data.objects.MHUser;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

/**
 * /mh addlevel <player> <job> <amount>: the arguments and checks of AddExpCommand.
 */
class AddLevelCommand extends AddExpCommand {

	public AddLevelCommand(MoneyHunters plugin) {
		super(plugin);
	}

	@Override
	Lang getUsage() {
		return Lang.Command_AddLevel_Usage;
	}

	@Override
	String add(MHUser user, MoneyJob job, int amount) {
		user.addLevel(job.getId(), amount);
		return Lang.Command_AddLevel_Done.toMsg().replace("%amount%", String.valueOf(amount));
	}
}
