/*
 * Checks when sources pay and how much, on one server shared by every test. On that server a
 * Zombie pays exactly 10, a Skeleton charges 3, and the miner job is locked behind a permission.
 * Tests change Steve's world, mode, regions, group or position only in pairs that set them back,
 * because later tests count on Steve being paid normally.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoneyIT {

	static StandIn s;

	@BeforeAll
	static void start(@TempDir Path tmp) throws Exception {
		s = new StandIn(tmp);
		// A negative min and max turn the Skeleton into a charge of 3 rather than a reward.
		s.yml("jobs/hunter.yml", "list.ZOMBIE.min-money", 10, "list.ZOMBIE.max-money", 10, "list.SKELETON.min-money", -3, "list.SKELETON.max-money", -3);
		// Miner pays only holders of its permission, which the block test grants.
		s.yml("jobs/miner.yml", "permission-required", true);
		s.start();
		s.run("join Steve");
	}

	@AfterAll
	static void stop() {
		s.close();
	}

	@Test
	void mobKillDropsAMoneyItemNamedWithItsAmountAndGivesExp() throws Exception {
		has(s.run("kill Steve ZOMBIE"), "[Steve] *** You gain 10 exp for Hunter job! ***", "ZOMBIE died, drops: [10.0$]");
	}

	@Test
	void nothingIsPaidWhereTheRulesSayNo() throws Exception {
		// Each pair first sets a state in which nothing is paid and undoes it after the kill: the
		// nether, creative mode, a spawn region around Steve that is then moved away, and joining
		// the two arena plug-ins.
		String[][] undone = {
				{ "tp Steve world_nether 0 64 0", "tp Steve world 0.5 64 0.5" },
				{ "gamemode Steve creative", "gamemode Steve survival" },
				{ "region world spawn 1 -10 0 -10 10 100 10", "region world spawn 1 90 0 90 99 9 99" },
				{ "arena Steve join", "arena Steve leave" },
				{ "ama Steve join", "ama Steve leave" } };
		for (String[] c : undone) {
			has(s.run(c[0], "kill Steve ZOMBIE", c[1]), "ZOMBIE died, drops: []");
		}
		// Mobs from a spawner, pets and NPC players also pay nothing.
		has(s.run("kill Steve ZOMBIE SPAWNER"), "ZOMBIE died, drops: []");
		has(s.run("kill Steve ZOMBIE NATURAL pet"), "ZOMBIE died, drops: []");
		has(s.run("join Bot npc", "kill Bot ZOMBIE"), "ZOMBIE died, drops: []");
		// The region of highest priority counts: here one that is not disabled.
		has(s.run("region world spawn 1 -10 0 -10 10 100 10", "region world plaza 2 -10 0 -10 10 100 10", "kill Steve ZOMBIE"), "drops: [10.0$]");
		// With every state undone, a plain kill pays again.
		has(s.run("kill Steve ZOMBIE"), "ZOMBIE died, drops: [10.0$]");
	}

	@Test
	void groupMultiplierRaisesTheMoney() throws Exception {
		// The vip group raises 10 to 15.0$, and the group is set back at once.
		has(s.run("group Steve vip", "kill Steve ZOMBIE", "group Steve default"), "ZOMBIE died, drops: [15.0$]");
	}

	@Test
	void blockBreakPaysAtTheBlockButNotForAPlacedBlockOrAGreenCrop() throws Exception {
		// Without the miner permission, breaking the ore pays nothing.
		hasNot(s.run("setblock world 3 64 3 DIAMOND_ORE", "break Steve 3 64 3"), "Miner job");
		String out = s.run("perm Steve moneyhunters.job.miner", "setblock world 3 64 3 DIAMOND_ORE", "break Steve 3 64 3", "entities");
		// The money item appears at the block centre, 3.5 64.5 3.5.
		has(out, "[Steve] *** You gain 25 exp for Miner job! ***", "at world 3.5 64.5 3.5");
		// Wheat pays only when fully grown at age 7, not at age 6.
		hasNot(s.run("setblock world 4 64 4 WHEAT 6", "break Steve 4 64 4"), "Farmer job");
		has(s.run("setblock world 4 64 4 WHEAT 7", "break Steve 4 64 4"), "You gain 3 exp for Farmer job!");
		// A block placed by a player is recorded, and a piston may not move it.
		has(s.run("place Steve 5 64 5 DIAMOND_ORE", "piston world 5 64 5"), "The piston was cancelled.");
		// Breaking the placed block pays nothing.
		hasNot(s.run("break Steve 5 64 5"), "Miner job");
		// Its record went with the break: the same block, now natural, pays.
		has(s.run("setblock world 5 64 5 DIAMOND_ORE", "piston world 5 64 5", "break Steve 6 64 5"), "The piston moved", "Miner job");
	}

	@Test
	void fishingThrowsTheMoneyItemToThePlayer() throws Exception {
		// Steve stands at z -20.5, and the item starts one block away at -19.5, moving at -1 along
		// z toward him.
		String out = s.run("tp Steve world 0.5 64 -20.5", "fish Steve COD", "entities");
		has(out, "You gain 5 exp for Fisher job!", "at world 0.5 64.0 -19.5 moving -0.00 0.00 -1.00");
		// One tick lets the item travel before Steve picks it up, and he is then sent back to 0.5
		// 64 0.5 for the other tests.
		has(s.run("tick", "pickup Steve", "tp Steve world 0.5 64 0.5"), "[Steve] *** You picked up");
	}

	@Test
	void mythicAndBossKillsPayTheirJobs() throws Exception {
		// The mythic mob pays its own job and not the plain Hunter job, and its amount is random,
		// so only its form is matched.
		String out = s.run("mythic Steve SkeletonKing");
		has(out, "You gain 50 exp for Mythic Hunter job!");
		hasNot(out, "exp for Hunter job");
		assertTrue(out.matches("(?s).*SkeletonKing died, drops: \\[\\d+\\.\\d+\\$\\].*"), out);
		// The boss drops more than one item, the first worth 10.0$.
		has(s.run("boss Steve Warlord"), "You gain 60 exp for Boss Slayer job!", "Warlord died, drops: [10.0$, ");
	}

	@Test
	void aNegativeSourceChargesThePlayerAndDropsNothing() throws Exception {
		// From a balance of 10 the charge of 3 leaves 7.0$, and nothing is dropped.
		has(s.run("balance Steve 10", "kill Steve SKELETON"), "[Steve] *** You lost 3.0$! New balance: 7.0$ ***", "SKELETON died, drops: []");
	}
}
