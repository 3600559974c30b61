/*
 * Runs repeatedly to refresh boosters through the money manager and, every few runs, to broadcast
 * the global booster notice. A counter of runs since the last notice decides when the message goes
 * out.
 */
package su.quanezo.moneyhunters.tasks;

import org.jetbrains.annotations.NotNull;

import su.fogus.engine.tasks.JTask;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.cfg.Lang;

public class BoosterTask extends JTask<MoneyHunters> {
	
	private int				countMin	= 0;
	private int				notifyInt	= Config.BOOST_GLOBAL_NOTIFY_INTERVAL;

	public BoosterTask(@NotNull MoneyHunters plugin) {
		super(plugin, 60, true);
	}

	@Override
	public void action() {
		this.plugin.getMoneyManager().updateBooster();
		
		// An interval of zero or less turns notices off; with an interval of 3, the notice goes
		// out on every third run and the counter restarts.
		if (this.notifyInt > 0) {
			if ( ++this.countMin == this.notifyInt) {
				this.plugin.getMoneyManager().sendBoosterMessage(Lang.Booster_Global_Notify);
				this.countMin = 0;
			}
		}
	}

}
