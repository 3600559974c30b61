/*
 * Unit checks on job and booster rules, built straight from YAML text without a server. Each job
 * is read from a file in a temporary folder, and the file name sets the job's id. Boosters are
 * made with day, time and job sets chosen relative to today.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.fogus.engine.config.api.JYML;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.manager.api.booster.MoneyBooster;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

class RulesTest {

	@TempDir
	Path tmp;

	/**
	 * The file name becomes the job's id, lowercased as the first test shows, and the first
	 * constructor argument is null.
	 */
	private MoneyJob job(String id, String yml) throws Exception {
		Path f = tmp.resolve(id + ".yml");
		Files.writeString(f, yml);
		return new MoneyJob(null, new JYML(f.toFile()));
	}

	/**
	 * The job has three levels, a start of 100 grown by 1.5 per level, and a multiplier of 1 plus
	 * a tenth of the level.
	 */
	private static final String DIGGER = "type: BLOCK_BREAK\nleveling:\n  max-level: 3\n  start-exp: 100\n  exp-formula: '%exp% * 1.5'\n"
			+ "  money-multiplier: '1 + %lvl% / 10'\nlist:\n  Stone:\n    chance: 50\n    min-money: 1\n    max-money: 2\n    exp: 3\n";

	@Test
	void theExpTableGrowsFromTheStartExpByTheFormula() throws Exception {
		// Leveling is a static switch, so it is turned on before the job is built.
		Config.LEVELING_ENABLED = true;
		MoneyJob job = job("Digger", DIGGER);
		assertEquals("digger", job.getId());
		// Level 1 needs 100 × 1.5 = 150, level 2 needs 150 × 1.5 = 225, and level 3 needs 225 ×
		// 1.5 = 337.5, kept as 337.
		assertEquals(150, job.getExpForLevel(1));
		assertEquals(225, job.getExpForLevel(2));
		assertEquals(337, job.getExpForLevel(3));
		// Levels past max-level 3 keep the last value, and level 0 gives the start exp itself.
		assertEquals(337, job.getExpForLevel(9));
		assertEquals(100, job.getExpForLevel(0));
		// Level 2 gives 1 + 2 / 10 = 1.2, and level 5 gives 1.5 because the multiplier is not
		// capped at max-level.
		assertEquals(1.2, job.getMultiplierForLevel(2), 1e-9);
		assertEquals(1.5, job.getMultiplierForLevel(5), 1e-9);
		// The source written as Stone is found under STONE.
		assertEquals(3, job.getSourceByType("STONE").getExp());
		// An unknown type gives IllegalArgumentException, and a missing exp-formula gives
		// IllegalStateException.
		assertThrows(IllegalArgumentException.class, () -> job("bad", DIGGER.replace("BLOCK_BREAK", "DIGGING")));
		assertThrows(IllegalStateException.class, () -> job("bad", DIGGER.replace("exp-formula", "formula")));
	}

	@Test
	void aBoosterRunsOnItsDaysInsideItsTimeForItsJobs() throws Exception {
		// Day names are built in English from today's date so the booster's day set can match
		// them.
		String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		String tomorrow = LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		MoneyBooster b = new MoneyBooster("b", Set.of(today), "00:00-23:59", Set.of("Digger"), 2, 1);
		assertTrue(b.isAvailable());
		// The booster's job "Digger" matches the job id "digger" regardless of case, but does not
		// match "miner".
		assertTrue(b.isApplicable(job("digger", DIGGER)));
		assertFalse(b.isApplicable(job("miner", DIGGER)));
		// A booster is not available on another day, in an empty time window, with a time that is
		// not a range, or when both multipliers are 1.
		assertFalse(new MoneyBooster("b", Set.of(tomorrow), "00:00-23:59", Set.of(), 2, 1).isAvailable());
		assertFalse(new MoneyBooster("b", Set.of(today), "00:00-00:00", Set.of(), 2, 1).isAvailable());
		assertFalse(new MoneyBooster("b", Set.of(today), "all day", Set.of(), 2, 1).isAvailable());
		assertFalse(new MoneyBooster("b", Set.of(today), "00:00-23:59", Set.of(), 1, 1).isAvailable());
	}
}
