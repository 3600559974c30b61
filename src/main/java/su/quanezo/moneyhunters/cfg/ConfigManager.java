/*
 * Loads config.yml and lang.yml from the data folder and hands them to Config and Lang. It can
 * also copy a folder of default files out of the jar. Setup must run before anything reads Config
 * or Lang.
 */
package su.quanezo.moneyhunters.cfg;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import su.quanezo.moneyhunters.MoneyHunters;

public class ConfigManager {

	private MoneyHunters plugin;
	private MyConfig config;
	private MyConfig lang;

	public ConfigManager(MoneyHunters plugin) {
		this.plugin = plugin;
	}

	public void setup() {
		this.config = new MyConfig(this.plugin, "config.yml");
		this.lang = new MyConfig(this.plugin, "lang.yml");
		Config.setup(this.config.getConfig());
		Lang.setup(this.lang);
	}

	/**
	 * Copies the jar's files under the folder into the data folder, keeping those already there.
	 */
	public void extract(String folder) {
		// The jar is found through the plugin class's code source, so this works only when the
		// plugin runs from a jar file.
		try (JarFile jar = new JarFile(new File(this.plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI()))) {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// Skips directory entries and files outside the folder. The trailing slash keeps a
				// folder named jobs from matching entries under jobs2.
				if (!name.startsWith(folder + "/") || name.endsWith("/")) continue;
				if (new File(this.plugin.getDataFolder(), name).exists()) continue;
				this.plugin.saveResource(name, false);
			}
		}
		catch (IOException | URISyntaxException e) {
			this.plugin.error("Could not extract the '" + folder + "' folder!");
			e.printStackTrace();
		}
	}
}
