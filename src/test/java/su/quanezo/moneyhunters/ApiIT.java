/*
 * Boots a server with Vault and WorldGuard registered, enables MoneyHunters and calls its API.
 * Messages sent to players are printed to standard out, which start redirects into a buffer that
 * each test reads and clears through output(). All tests share one server and two players, so
 * registered listeners and boosters carry over from one test to the next.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Set;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.MemoryVault;
import su.quanezo.moneyhunters.api.events.PlayerJobExpGainEvent;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.manager.MoneyManager;
import su.quanezo.moneyhunters.manager.api.booster.MoneyBooster;
import su.quanezo.moneyhunters.manager.objects.JobType;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;
import su.quanezo.moneyhunters.utils.OutputType;

/** The public API, called in the JVM of a stand-in server that enabled the plug-in, as another plug-in would. */
class ApiIT {

	static Server server;
	static Player steve, alex;
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static PrintStream stdout = System.out;

	@BeforeAll
	static void start(@TempDir Path tmp) throws Exception {
		new StandIn(tmp);
		server = new Server(tmp.toFile());
		// Plugins named Vault and WorldGuard are added so the hook check finds them and setup
		// enables those hooks.
		for (String name : new String[] { "Vault", "WorldGuard" }) server.getPluginManager().addPlugin(new Plugin(name, server));
		// One MemoryVault serves as both the economy and the permission provider, so the plugin's
		// economy check passes.
		MemoryVault vault = new MemoryVault();
		server.getServicesManager().register(Economy.class, vault);
		server.getServicesManager().register(Permission.class, vault);
		server.loadPlugins();
		steve = server.join("Steve");
		alex = server.join("Alex");
		// Redirected last, so the output from enabling the plugin and joining the players stays
		// out of the buffer.
		System.setOut(new PrintStream(out, true));
	}

	@AfterAll
	static void stop() throws Exception {
		System.setOut(stdout);
		server.shutdown();
	}

	/**
	 * Returns and clears the buffer, so each call sees only what was printed since the previous
	 * one.
	 */
	private static String output() {
		String s = out.toString();
		out.reset();
		return s;
	}

	@Test
	void outputTypesDeliverToChatActionBarAndTitles() {
		OutputType.CHAT.msg(steve, "Hi/n there");
		OutputType.ACTION_BAR.msg(steve, "Bar/n");
		OutputType.TITLES.msg(steve, "Up/nDown");
		OutputType.TITLES.msg(steve, "A/nB/nC");
		OutputType.NONE.msg(steve, "Nothing");
		String s = output();
		// These strings pin how each type treats /n: chat and the action bar drop it, titles show
		// the part after it after a slash, and with two separators the subtitle is empty.
		has(s, "[Steve] MoneyHunters » Hi there", "[Steve] (action bar) Bar", "[Steve] (title) Up / Down", "[Steve] (title) A / \n");
		hasNot(s, "Nothing");
	}

	@Test
	void canFightsReadsThePvpFlagOfTheRegionsAtTheAttacker() {
		// No region exists yet, so PvP is allowed.
		assertTrue(MoneyHunters.getInstance().getWorldGuard().canFights(steve, alex));
		// Spans -5 to 5 horizontally and 0 to 100 in height; the test relies on Steve standing
		// inside it.
		ProtectedRegion r = new ProtectedRegion("arena", new BlockVector3(-5, 0, -5), new BlockVector3(5, 100, 5));
		r.setFlag(Flags.PVP, StateFlag.State.DENY);
		WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(steve.getWorld())).addRegion(r);
		assertFalse(MoneyHunters.getInstance().getWorldGuard().canFights(steve, alex));
		// A cow as the victim is still allowed inside the denying region, so the flag applies only
		// to player victims.
		assertTrue(MoneyHunters.getInstance().getWorldGuard().canFights(steve, steve.getWorld().spawnEntity(steve.getLocation(), org.bukkit.entity.EntityType.COW)));
	}

	@Test
	void moneyManagerCallsThatHooksUse() {
		MoneyManager mm = MoneyHunters.getInstance().getMoneyManager();
		// Relies on the default jobs giving ZOMBIE kills to the hunter job, with a gold nugget as
		// the money item.
		MoneyJob job = mm.getJobByType("ZOMBIE", JobType.KILL_ENTITY);
		assertEquals("hunter", job.getId());
		assertTrue(mm.canDrop(job, "ZOMBIE", steve));
		ItemStack item = mm.getItemMoney(job, "ZOMBIE", steve);
		assertEquals(Material.GOLD_NUGGET, item.getType());
		assertTrue(mm.isMoneyItem(item) && mm.isOwner(item, steve) && !mm.isOwner(item, alex));
		// A plain nugget is not a money item, so the material alone does not mark one.
		assertFalse(mm.isMoneyItem(new ItemStack(Material.GOLD_NUGGET)));
		mm.devastateEntity(alex);
		assertTrue(mm.isDevastated(alex) && !mm.isDevastated(steve));
	}

	@Test
	void aCancelledExpGainAddsNoExp() {
		// Clears output from earlier tests so that hasNot below sees only this test's output.
		output();
		server.getPluginManager().registerEvents(new Listener() {
			// LOWEST runs first. The listener stays registered for the rest of the run, so later
			// exp gains in other tests are cancelled too.
			@EventHandler(priority = EventPriority.LOWEST)
			public void on(PlayerJobExpGainEvent e) {
				e.setCancelled(true);
			}
		}, MoneyHunters.getInstance());
		MoneyHunters.getInstance().getUserManager().getOrLoadUser(alex).addExp("miner", 500);
		// There is no entry at all, since addExp returns before creating one.
		assertEquals(null, MoneyHunters.getInstance().getUserManager().getOrLoadUser(alex).getJobData("miner"));
		hasNot(output(), "[Alex]");
	}

	@Test
	void aBoosterThatIsNoLongerAvailableEndsWithItsMessage() {
		// All seven days with a time range spanning the day, so the booster counts as active when
		// the test runs.
		MoneyBooster b = new MoneyBooster("all", Set.of("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"),
				"00:00-23:59", Set.of("hunter"), 2, 2);
		// Added to Config's live list, which the next setup would replace.
		Config.getGlobalBoosters().add(b);
		MoneyHunters.getInstance().getMoneyManager().updateBooster();
		has(output(), "[Steve] *** A global booster has started!", "[Alex] *** A global booster has started!");
		// Emptying the days makes the booster unavailable, so the next update ends it.
		b.getDays().clear();
		MoneyHunters.getInstance().getMoneyManager().updateBooster();
		has(output(), "[Steve] *** The global booster has ended. ***");
	}
}
