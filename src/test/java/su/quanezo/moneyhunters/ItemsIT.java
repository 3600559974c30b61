/*
 * Checks the money items that kills and deaths drop: who may pick them up, how full inventories,
 * clicks and nearby items are handled, and how much a death costs. All tests share one server
 * started with a Zombie paying exactly 10, so every amount is fixed.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test has its players somewhere of their own, away from the items of the others. */
class ItemsIT {

	static StandIn s;

	@BeforeAll
	static void start(@TempDir Path tmp) throws Exception {
		s = new StandIn(tmp);
		// Equal min and max make every Zombie drop exactly 10.0$, so the tests can match whole
		// messages.
		s.yml("jobs/hunter.yml", "list.ZOMBIE.min-money", 10, "list.ZOMBIE.max-money", 10);
		s.start();
	}

	@AfterAll
	static void stop() {
		s.close();
	}

	@Test
	void pickupPaysOnlyTheOwnerOnceAndNoMobOrHopperTakesMoney() throws Exception {
		// Bob is put where the item from Steve's kill lands.
		s.run("join Steve", "join Bob", "kill Steve ZOMBIE", "tp Bob world 1.5 64 0.5");
		String out = s.run("pickup Bob", "mobpickup Steve", "hopper Steve");
		has(out, "The hopper could not take 10.0$.");
		// Neither Bob, the mob nor the hopper may take the item.
		hasNot(out, "took", "picked up");
		has(s.run("pickup Steve", "balance Steve"), "[Steve] *** You picked up 10.0$! New balance: 10.0$ ***",
				"[Steve] (sound) ENTITY_EXPERIENCE_ORB_PICKUP", "Steve balance: 10.00");
		// A second pickup finds nothing, so the item pays only once.
		hasNot(s.run("pickup Steve"), "picked up");
	}

	@Test
	void aFullInventoryIsPaidByThePeriodicCheck() throws Exception {
		// fill leaves Carl no room, so the normal pickup fails.
		s.run("join Carl", "tp Carl world 50.5 64 0.5", "kill Carl ZOMBIE", "fill Carl");
		hasNot(s.run("pickup Carl"), "picked up");
		// Within 40 ticks the periodic check pays Carl anyway.
		has(s.run("tick 40", "balance Carl"), "[Carl] *** You picked up 10.0$!", "Carl balance: 10.00");
	}

	@Test
	void clickingAMoneyItemPaysOnceAndEmptiesTheSlot() throws Exception {
		String out = s.run("join Dan", "tp Dan world 100.5 64 0.5", "kill Dan ZOMBIE", "click Dan", "balance Dan");
		has(out, "Dan clicked 10.0$, the slot holds AIR.", "Dan balance: 10.00");
		// Splitting on the message proves there is exactly one pickup message, so the click did
		// not also pay through the normal pickup.
		assertEquals(1, out.split("You picked up").length - 1, out);
	}

	@Test
	void moneyItemsNearEachOtherMergeIntoOneWithTheSum() throws Exception {
		// Three 10$ drops lie close together, and after 20 ticks one item of 30$ remains and none
		// of 10$.
		String out = s.run("join Eve", "tp Eve world 150.5 64 0.5", "kill Eve ZOMBIE", "kill Eve ZOMBIE", "kill Eve ZOMBIE", "tick 20", "entities");
		has(out, "Entity DROPPED_ITEM '30.0$' at world 151.5");
		hasNot(out, "'10.0$' at world 151.5");
	}

	@Test
	void deathTakesAPercentOfTheBalanceAndDropsItForAnyone() throws Exception {
		String out = s.run("join Fay", "join Gus", "tp Fay world 200.5 64 0.5", "tp Gus world 200.5 64 0.5", "balance Fay 200", "die Fay");
		// The lost amount is random, so it is read from the message and reused in the later
		// checks.
		Matcher m = Pattern.compile("\\[Fay\\] \\*\\*\\* You lost (\\d+\\.\\d+)\\$!").matcher(out);
		assertTrue(m.find(), out);
		double lost = Double.parseDouble(m.group(1));
		// From a balance of 200 the loss must lie between 10 and 20, that is 5% to 10%.
		assertTrue(lost >= 10 && lost <= 20, out);
		has(out, "Fay died, drops: [" + lost + "$]");
		// Gus, not the player who died, can take the dropped money.
		has(s.run("pickup Gus"), "[Gus] *** You picked up " + lost + "$!");
		// With moneyhunters.save, Fay's death drops nothing.
		has(s.run("perm Fay moneyhunters.save", "die Fay"), "Fay died, drops: []");
		s.yml("config.yml", "money-lost.disable-item", true);
		// With disable-item set and the save right removed, Fay still loses money but no item is
		// dropped.
		out = s.run("mh reload", "perm Fay moneyhunters.save false", "die Fay");
		has(out, "[Fay] *** You lost", "Fay died, drops: []");
	}
}
