package su.quanezo.moneyhunters.tasks;

import org.jetbrains.annotations.NotNull;

import su.fogus.core.tasks.JTask;
import su.quanezo.moneyhunters.MoneyHunters;

/**
 * Runs repeatedly on the interval from config, triggering the user manager's autosave.
 */
public class SaveTask extends JTask<MoneyHunters> {
	
	public SaveTask(@NotNull MoneyHunters plugin) {
		super(plugin, plugin.cfg().data_save * 60, true);
	}
	
	@Override
	public void action() {
		this.plugin.getUserManager().autosave();
	}
}
