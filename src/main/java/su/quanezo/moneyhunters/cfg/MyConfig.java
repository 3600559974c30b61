package su.quanezo.moneyhunters.cfg;

import java.io.File;
import java.io.IOException;

import su.fogus.engine.config.api.JYML;
import su.quanezo.moneyhunters.MoneyHunters;

/**
 * A YAML file in the plugin's data folder, first copied from the jar when the jar holds it.
 */
public class MyConfig {

	private File file;
	private JYML config;

	public MyConfig(MoneyHunters plugin, String fileName) {
		this.file = new File(plugin.getDataFolder(), fileName);
		if (!this.file.exists() && plugin.getResource(fileName) != null) {
			plugin.saveResource(fileName, false);
		}
		this.config = new JYML(this.file);
	}

	public JYML getConfig() {
		return this.config;
	}

	public void save() {
		try {
			this.config.save(this.file);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
