/*
 * Checks that user progress and placed-block records persist across stops, reloads, a lost
 * connection, autosave and purge. This is tested for SQLite and for a MySQL server expected on
 * local port 3306. Each test starts its own server in a fresh folder. A shared helper earns exp
 * and places a block, restarts the server, and checks that both are kept.
 */
package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static su.quanezo.moneyhunters.StandIn.has;
import static su.quanezo.moneyhunters.StandIn.hasNot;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageIT {

	@TempDir
	Path tmp;

	/** Earns miner exp and places a job block, restarts, and finds both kept. */
	private void progressSurvivesARestart(StandIn s, String type) throws Exception {
		has(s.start(), "Storage type: " + type);
		s.run("join Steve", "mh addexp Steve miner 40", "place Steve 1 64 1 STONE");
		// A reload in between must not lose the 40 exp held in memory.
		has(s.run("mh reload", "as Steve mh stats"), "Miner [Lvl 1]: 40/150");
		s.stop();
		s.start();
		has(s.run("join Steve", "as Steve mh stats"), "Miner [Lvl 1]: 40/150");
		// The stone placed before the restart is still known as placed, so breaking it pays
		// nothing.
		hasNot(s.run("break Steve 1 64 1"), "Miner job");
	}

	@Test
	void sqliteKeepsUsersAndBlocksAcrossRestarts() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			progressSurvivesARestart(s, "SQLite");
		}
	}

	private Connection mysql(StandIn s) throws Exception {
		// Connects to a local MySQL database named test and drops the plug-in's tables so each
		// test begins empty, and the caller's try block closes the connection.
		Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		c.createStatement().execute("DROP TABLE IF EXISTS mh_users, mh_blocks");
		s.yml("config.yml", "storage.type", "MYSQL", "storage.mysql.host", "127.0.0.1", "storage.mysql.database", "test");
		return c;
	}

	@Test
	void mysqlKeepsUsersAndBlocksAcrossRestarts() throws Exception {
		try (StandIn s = new StandIn(tmp); Connection c = mysql(s)) {
			progressSurvivesARestart(s, "MySQL");
		}
	}

	@Test
	void aStoredUserLoadsAfterTheMysqlServerDroppedTheConnection() throws Exception {
		try (StandIn s = new StandIn(tmp); Connection c = mysql(s)) {
			s.start();
			s.run("join Steve", "mh addexp Steve miner 40");
			s.stop();
			s.start();
			s.run("join Alex");
			// Kills every connection to the test database except this one, which drops the
			// plug-in's connections.
			ResultSet rs = c.createStatement().executeQuery("SELECT ID FROM information_schema.PROCESSLIST WHERE DB = 'test' AND ID <> CONNECTION_ID()");
			while (rs.next()) c.createStatement().execute("KILL " + rs.getLong(1));
			// The first statement fails on the dropped connection, which then counts as closed.
			s.run("place Alex 1 64 1 STONE");
			// Steve's saved progress still loads after the reconnect.
			has(s.run("join Steve", "as Steve mh stats"), "Miner [Lvl 1]: 40/150");
		}
	}

	@Test
	void anUnreachableMysqlDisablesThePlugin() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// Port 1 is not expected to have a MySQL server, so the plug-in cannot connect and
			// disables itself.
			s.yml("config.yml", "storage.type", "MYSQL", "storage.mysql.host", "127.0.0.1", "storage.mysql.port", 1);
			has(s.start(), "Could not connect to database!", "Disabling MoneyHunters");
		}
	}

	@Test
	void autosaveRunsEverySaveIntervalAndKeepsProgressWithoutAStop() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			// With a save interval of 1, the save message is expected twice within 1201 ticks.
			s.yml("config.yml", "storage.save-interval", 1);
			s.start();
			String out = s.run("join Steve", "mh addexp Steve miner 40", "tick 1201");
			assertEquals(2, out.split("Saved 1 users.").length - 1, out);
			// close kills the process without a stop, so only an autosave can have kept Steve's
			// exp.
			s.close();
			s.start();
			has(s.run("join Steve", "as Steve mh stats"), "Miner [Lvl 1]: 40/150");
		}
	}

	@Test
	void purgeAtStartDeletesInactiveUsersAndBlocksNoLongerOfAJob() throws Exception {
		try (StandIn s = new StandIn(tmp)) {
			s.start();
			// Of the two placed stones, one is then replaced by dirt, so its record no longer fits
			// a job block.
			s.run("join Steve", "mh addexp Steve miner 40", "place Steve 1 64 1 STONE", "place Steve 2 64 2 STONE", "setblock world 2 64 2 DIRT");
			s.stop();
			// With 1 day, Steve, who joined just now, stays, while the dirt record is purged 20
			// ticks after start.
			s.yml("config.yml", "storage.purge.enabled", true, "storage.purge.days", 1);
			has(s.start(), "Purged 0 inactive users from the database.");
			has(s.run("tick 20"), "Purged 1 invalid blocks from the database.");
			s.stop();
			// With 0 days Steve counts as inactive, so his data is deleted and his miner exp is
			// back to 0.
			s.yml("config.yml", "storage.purge.days", 0);
			has(s.start(), "Purged 1 inactive users from the database.");
			has(s.run("join Steve", "as Steve mh stats"), "Miner [Lvl 1]: 0/150");
		}
	}
}
