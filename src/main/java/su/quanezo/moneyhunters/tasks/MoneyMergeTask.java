/*
 * On every run, asks the money manager to merge money items; the task itself keeps no state.
 */
package su.quanezo.moneyhunters.tasks;

import org.jetbrains.annotations.NotNull;

import su.fogus.engine.tasks.JTask;
import su.quanezo.moneyhunters.MoneyHunters;

public class MoneyMergeTask extends JTask<MoneyHunters> {
	
	public MoneyMergeTask(@NotNull MoneyHunters plugin) {
		super(plugin, 1, false);
	}

	@Override
	public void action() {
		this.plugin.getMoneyManager().merge();
	}
}
