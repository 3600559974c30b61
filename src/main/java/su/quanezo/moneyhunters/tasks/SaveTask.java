/*
 * Repeatedly calls the user manager's autosave.
 */
package su.quanezo.moneyhunters.tasks;

import org.jetbrains.annotations.NotNull;

import su.fogus.engine.tasks.JTask;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;

public class SaveTask extends JTask<MoneyHunters> {
	
	public SaveTask(@NotNull MoneyHunters plugin) {
		// The configured interval is multiplied by 60, so 5 becomes 300.
		super(plugin, Config.STORAGE_SAVE_INTERVAL * 60, true);
	}
	
	@Override
	public void action() {
		this.plugin.getUserManager().autosave();
	}
}
