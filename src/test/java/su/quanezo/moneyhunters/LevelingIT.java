/*
 * Checks leveling and global boosters, each on a fresh server in its own temporary folder because
 * the settings differ per test. In the first test a Zombie gives 150 exp, so a single kill crosses
 * Hunter's first threshold. The second test sets a booster for every day and the whole day, then
 * watches its notices and multipliers.
 */
package su.quanezo.moneyhunters;

import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelingIT {

	@TempDir
	Path tmp;

	@Test
	void payoutExpLevelsUpWithMessageSoundAndFireworkAndTheLevelRaisesTheMoney() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// 150 exp equals Hunter's level 1 requirement of 150, so one kill levels up.
			s.yml("jobs/hunter.yml", "list.ZOMBIE.min-money", 10, "list.ZOMBIE.max-money", 10, "list.ZOMBIE.exp", 150);
			s.start();
			has(s.run("join Steve", "kill Steve ZOMBIE", "entities"), "[Steve] *** You gain 150 exp for Hunter job! ***",
					"[Steve] *** Your Hunter just upgraded to level 2! ***", "[Steve] (sound) ENTITY_PLAYER_LEVELUP", "Entity FIREWORK");
			// At level 2 the fixed 10$ grows to 11.0$.
			has(s.run("kill Steve ZOMBIE"), "ZOMBIE died, drops: [11.0$]");
		}
	}

	@Test
	void aGlobalBoosterStartsNotifiesAndMultipliesItsJobsOnly() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// Every weekday and 00:00-23:59 keep the booster running while the test runs, and only
			// miner is boosted, with exp x3 and money x2.
			s.yml("config.yml", "boosters.notify-interval", 2, "boosters.global.all.days",
					List.of("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"), "boosters.global.all.time", "00:00-23:59",
					"boosters.global.all.jobs", List.of("miner"), "boosters.global.all.multiplier-exp", 3, "boosters.global.all.multiplier-money", 2);
			s.yml("jobs/hunter.yml", "list.ZOMBIE.min-money", 10, "list.ZOMBIE.max-money", 10);
			s.yml("jobs/miner.yml", "list.DIAMOND_ORE.min-money", 20, "list.DIAMOND_ORE.max-money", 20);
			s.start();
			// The first tick starts the booster and shows a hover text with its values, but not
			// yet the "is active" reminder.
			String out = s.run("join Steve", "tick");
			has(out, "[Steve] *** A global booster has started! (hover for details) *** (hover: Global Booster | Exp: x3 | Money: x2 | Time: 00:00-23:59 | Jobs: | - Miner)");
			hasNot(out, "booster is active");
			// 2400 ticks, which are two minutes at 20 ticks a second, cover the notify-interval of
			// 2, so the reminder follows.
			has(s.run("tick 2400"), "[Steve] *** A global booster is active! (hover for details) *** (hover: Global Booster");
			// The 25 exp and 20$ of a diamond ore become 75 exp and 40.0$ under the booster.
			has(s.run("setblock world 3 64 3 DIAMOND_ORE", "break Steve 3 64 3", "entities"), "You gain 75 exp for Miner job!", "'40.0$' at world 3.5 64.5 3.5");
			// Hunter is not among the booster's jobs, so its 10 exp and 10.0$ stay as they are.
			has(s.run("kill Steve ZOMBIE"), "You gain 10 exp for Hunter job!", "drops: [10.0$]");
		}
	}
}
