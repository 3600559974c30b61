/*
 * Drives the /mh subcommands through one server shared by every test and checks the chat and
 * console lines each command prints. The server is started once, with Steve as a plain player and
 * Alex as an operator. The server and its files outlive each test, so the tests keep to separate
 * players or jobs. Any config a test changes is set back before it ends.
 */
package su.quanezo.moneyhunters;

import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsIT {

	static StandIn s;

	@BeforeAll
	static void start(@TempDir Path tmp) throws Exception {
		s = new StandIn(tmp);
		s.start();
		// Alex is made operator so that "as Alex" runs with admin rights, while Steve stays a
		// plain player for the permission checks.
		s.run("join Steve", "join Alex", "op Alex");
	}

	@AfterAll
	static void stop() {
		s.close();
	}

	@Test
	void helpForNoUnknownOrHelpSubcommand() throws Exception {
		// A bare /mh, an explicit help and an unknown subcommand such as pay all print the same
		// help list.
		for (String cmd : new String[] { "mh", "mh help", "mh pay" }) {
			has(s.run("as Steve " + cmd), "[Steve] » /mh addexp <player> <job> <amount> - Add exp to job.", "[Steve] » /mh info");
		}
	}

	@Test
	void infoForAdminsOnly() throws Exception {
		has(s.run("as Alex mh info"), "[Alex] > Version: 1.0.0 (Export)");
		// Steve lacks the admin right, so he gets the denial and no version line.
		String out = s.run("as Steve mh info");
		has(out, "[Steve] MoneyHunters » You don't have permissions to do that!");
		hasNot(out, "Version");
	}

	@Test
	void statsShowsEachJobToPlayersOnly() throws Exception {
		has(s.run("as Steve mh stats"), "[Steve] » Hunter [Lvl 1]: 0/150, Multiplier: x1", "[Steve] » Boss Slayer [Lvl 1]: 0/400");
		// Run from the console, stats names no job, since only players have job progress.
		hasNot(s.run("mh stats"), "Hunter");
	}

	@Test
	void addExpLevelsUpThroughTheExpTable() throws Exception {
		// 120 exp is enough for Fisher's first level and leaves 8 of the 156 needed for the next,
		// with the multiplier raised to x1.1.
		has(s.run("mh addexp Alex fisher 120"), "MoneyHunters » Added 120 exp to Fisher job for Alex.",
				"[Alex] *** You gain 120 exp for Fisher job! ***", "[Alex] *** Your Fisher just upgraded to level 2! ***");
		has(s.run("as Alex mh stats"), "Fisher [Lvl 2]: 8/156, Multiplier: x1.1");
	}

	@Test
	void addLevelAddsUpToTheMaxLevel() throws Exception {
		has(s.run("mh addlevel Alex farmer 3"), "Added 3 level(s) to Farmer job for Alex.", "[Alex] *** Your Farmer just upgraded to level 4! ***");
		// From level 4, adding 30 more levels stops at level 10, the Farmer's maximum.
		has(s.run("mh addlevel Alex farmer 30", "as Alex mh stats"), "upgraded to level 10!", "Farmer [Lvl 10]");
	}

	@Test
	void addCommandsAnswerEachMistake() throws Exception {
		// Each mistake is checked for both add commands: a missing amount, an unknown player, an
		// unknown job, a non-numeric amount and a caller without rights.
		for (String cmd : new String[] { "addexp", "addlevel" }) {
			has(s.run("mh " + cmd + " Steve hunter"), "MoneyHunters » * Usage: /mh " + cmd + " <player> <job> <amount>");
			has(s.run("mh " + cmd + " Bob hunter 1"), "MoneyHunters » Player not found.");
			has(s.run("mh " + cmd + " Steve digger 1"), "MoneyHunters » Job digger does not exists.");
			has(s.run("mh " + cmd + " Steve hunter ten"), "MoneyHunters » ten is not a valid number.");
			has(s.run("as Steve mh " + cmd + " Steve hunter 1"), "[Steve] MoneyHunters » You don't have permissions to do that!");
		}
	}

	@Test
	void tabCompletesSubcommandsPlayersAndJobsByWhatIsTyped() throws Exception {
		// Completion filters by the typed prefix, so "a" gives both add commands but not reload.
		String out = s.run("tab Steve mh a");
		has(out, "addexp", "addlevel");
		hasNot(out, "reload");
		has(s.run("tab Steve mh addexp A"), "Tab: [Alex]");
		// Job names match regardless of case, so "FI" completes to fisher.
		has(s.run("tab Steve mh addlevel Steve FI"), "Tab: [fisher]");
		// info takes no further argument, so the list is empty, while the console gets null rather
		// than a list.
		has(s.run("tab Steve mh info "), "Tab: []");
		has(s.run("tab console mh "), "Tab: null");
	}

	@Test
	void reloadReadsConfigLangAndJobsAnew() throws Exception {
		// The lang and job files are edited on disk, and only mh reload makes the server read them
		// again, as the following stats shows.
		s.yml("lang.yml", "Other.Reload", "&aRead again.");
		s.yml("jobs/hunter.yml", "name", "Slayer");
		has(s.run("mh reload", "as Steve mh stats"), "MoneyHunters » Read again.", "[Steve] » Slayer [Lvl 1]");
		s.yml("config.yml", "leveling.enabled", false);
		// With leveling off, stats falls back to the help list.
		has(s.run("mh reload", "as Steve mh stats"), "[Steve] » /mh info");
		// Both edits are undone and reloaded so that the other tests on this shared server see
		// Hunter and leveling again.
		s.yml("config.yml", "leveling.enabled", true);
		s.yml("jobs/hunter.yml", "name", "&cHunter");
		has(s.run("mh reload", "as Steve mh stats"), "[Steve] » Hunter [Lvl 1]");
	}
}
