/*
 * Checks start-up and shutdown, each on its own fresh server. The tests cover the files and log
 * lines a first start writes, and that stop saves joined users. They also cover how a missing
 * MythicMobs or Vault is handled.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartIT {

	@TempDir
	Path tmp;

	@Test
	void startWritesTheFilesAndLogsJobsStorageHooksAndStopSaves() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// With every hook present six jobs load, while without MythicMobs only five do.
			has(s.start(), "Jobs Loaded: 6", "Storage type: SQLite", "Hooked into WorldGuard.", "Hooked into Boss.");
			for (String f : new String[] { "config.yml", "lang.yml", "jobs/hunter.yml", "jobs/boss.yml", "data.db" }) {
				assertTrue(Files.exists(tmp.resolve("plugins/MoneyHunters/" + f)), f);
			}
			s.run("join Steve", "mh addexp Steve hunter 5");
			// Stopping saves Steve, the one user who joined.
			has(s.stop(), "Disabling MoneyHunters", "Saved 1 users.");
		}
	}

	@Test
	void withoutMythicMobsItsJobsAreSkipped() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			String log = s.start("--without=MythicMobs");
			has(log, "Job 'mythic.yml' could not be loaded due to no dependency installed (MythicMobs).", "Jobs Loaded: 5");
			hasNot(log, "Hooked into MythicMobs");
		}
	}

	@Test
	void withoutAnEconomyThePluginDisablesItself() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// Without an economy the plug-in disables itself, so the server no longer knows the mh
			// command.
			has(s.start("--without=Vault"), "No Vault economy found! Disabling...", "Disabling MoneyHunters");
			has(s.run("mh help"), "Unknown command.");
		}
	}
}
