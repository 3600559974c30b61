/*
 * Holds the plugin and config manager; update() is the public entry and only forwards to the
 * private updateConfig step.
 */
package su.quanezo.moneyhunters.cfg;

import su.quanezo.moneyhunters.MoneyHunters;

public class ConfigUpdater {
	
	private MoneyHunters plugin;
	private ConfigManager cm;
	
	public ConfigUpdater(MoneyHunters plugin, ConfigManager cm) {
		this.plugin = plugin;
		this.cm = cm;
	}
	
	public void update() {
	        updateConfig();
	}
	
	private void updateConfig() {
		
	}
}
