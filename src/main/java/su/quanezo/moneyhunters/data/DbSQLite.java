/*
 * Stores per-player job progress and a list of recorded block locations in a SQLite file, all
 * through one shared JDBC connection held by a lazily created single instance. create() has to run
 * before players are read or written, because every query names one text column per configured
 * job, and those columns are added there. Reads rebuild MHPlayer objects from the uuid, name and
 * date columns plus one raw job string per column, which MHJob parses and toRaw writes back. Block
 * locations are stored as LocUT strings and matched by exact string equality. clear() removes
 * players inactive too long and recorded blocks that are now air. Most SQL failures are logged and
 * turned into null, false or an empty list instead of being thrown.
 */
package su.quanezo.moneyhunters.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.sqlite.JDBC;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.data.objects.MHJob;
import su.quanezo.moneyhunters.data.objects.MHPlayer;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;
import su.quanezo.moneyhunters.utils.LocUT;
import su.quanezo.moneyhunters.utils.logs.LogType;
import su.quanezo.moneyhunters.utils.logs.LogUtil;

public class DbSQLite implements IDB {

	/**
	 * Both static fields are set when the class first loads, so MoneyHunters.instance must already
	 * be assigned by then; CON_STR points at data.db in the plugin's data folder.
	 */
	private static MoneyHunters			plugin		= MoneyHunters.instance;
	private static final String 		CON_STR 	= "jdbc:sqlite:" + plugin.getDataFolder().getAbsolutePath() + "/data.db";
	private static final String			table		= "MoneyHunters_Players";
	private static final String			table_blocks		= "MoneyHunters_Blocks";
	private static DbSQLite				instance	= null;
	
	private Connection	connection;
	
	/**
	 * Synchronized so two threads cannot each open a connection; if the constructor throws,
	 * instance stays null and the next call tries again.
	 */
	public static synchronized DbSQLite getInstance() throws SQLException {
		if (instance == null) {
			instance = new DbSQLite();
		}
		return instance;
	}

	private DbSQLite() throws SQLException {
		// Registers the SQLite driver with DriverManager before getConnection resolves the
		// jdbc:sqlite URL.
		DriverManager.registerDriver(new JDBC());
		connection = DriverManager.getConnection(CON_STR);
	}

	@Override
	public void create() {
		String sql = "CREATE TABLE IF NOT EXISTS "+table+" ( " +
						"uuid TEXT PRIMARY KEY NOT NULL,\t"	+
			            "name TEXT NOT NULL, " +
			            "date INTEGER" +
			            ");";
		
		try (Statement stmt = this.connection.createStatement()) {
			stmt.execute(sql);
		}
		catch (SQLException e) {
			LogUtil.send("Unable to create new table!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
		
		// Adds a column per job; fails silently when the column already exists
		for (MoneyJob mj : plugin.getMM().getJobs()) {
			String id = mj.getId();
			// The job id is used directly as the column name, and the DEFAULT value from defval
			// fills that column for rows that already exist; columns for jobs later dropped from
			// the config are never removed.
			sql = "ALTER TABLE " + table + " ADD COLUMN "+id+" TEXT NOT NULL DEFAULT '"+defval(mj)+"'";
			try (Statement stmt = this.connection.createStatement()) {
				stmt.execute(sql);
			}
			catch(SQLException e) {
			}
		}
		
		sql = "CREATE TABLE IF NOT EXISTS "+table_blocks+" (" +
   			  	"loc TEXT NOT NULL" +
   			  	");";
		
		try (Statement stmt = this.connection.createStatement()) {
			stmt.execute(sql);
		}
		catch (SQLException e) {
			LogUtil.send("Unable to create new table!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
	}
	
	private String defval(MoneyJob mj) {
		String id = mj.getId();
		String exp = String.valueOf(mj.getStartExp());
		// For a job with id "miner" and start exp 100 this yields "miner-1-0-100-1", the raw form
		// that MHJob is built from.
		return id + "-1-0-" + exp + "-1";
	}
	
	@Override
	public void close() {
		try {
			this.connection.close();
		}
		catch (SQLException e) {
			LogUtil.send("Unable to close connection!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
		
	}

	@Override
	public void clear() {
		int i = 0;
		for (MHPlayer player : getAll()) {
			long lastLogin = player.getLastLogin();
			long elapsed = System.currentTimeMillis() - lastLogin;
			// Integer division floors to whole days, so 2.9 days of inactivity counts as 2.
			int days = (int) (elapsed / (1000L * 60 * 60 * 24));
			// A player is deleted once whole days reach the configured threshold; getAll has
			// already loaded every row, so deleting inside the loop does not disturb the
			// iteration.
			if (days >= plugin.getCFG().ms_purge_days) {
				this.del(player.getUUID());
				i++;
			}
		}
		LogUtil.send("Data purge: Purged &f" + i + " &7inactive users.", LogType.INFO);
		
		i = 0;
		for (Location loc : getBlocks()) {
			Block b = loc.getBlock();
			// Only locations whose block is gone or now AIR are dropped; any other block type
			// keeps its record.
			if (b != null && b.getType() != Material.AIR) {
				continue;
			}
			delBlock(loc);
			i++;
		}
		LogUtil.send("Data purge: Purged &f" + i + " &7invalid blocks.", LogType.INFO);
	}

	@Override
	public List<MHPlayer> getAll() {
		List<MHPlayer> lockers;
		try (Statement statement = this.connection.createStatement()) {
			lockers = new ArrayList<>();
			// getColumns ends with ", ", so with jobs a and b this reads "SELECT uuid, name, a, b,
			// date FROM ...".
			String sql = "SELECT uuid, name, " + getColumns() + "date FROM " + table;
			ResultSet resultSet = statement.executeQuery(sql);
			while (resultSet.next()) {
				String uuid = resultSet.getString("uuid");
				String name = resultSet.getString("name");
				Map<String, MHJob> map = new HashMap<>();
				for (MoneyJob mj : plugin.getMM().getJobs()) {
					// The map is keyed by the id parsed from the stored string, not by mj.getId(),
					// so the raw value decides the key.
					MHJob mh = new MHJob(resultSet.getString(mj.getId()));
					map.put(mh.getId(), mh);
				}
				long date = resultSet.getLong("date");
				
				lockers.add(new MHPlayer(uuid, name, map, date));
			}
		}
		catch (SQLException e) {
			LogUtil.send("Unable to get all players from database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
			// On any failure the rows read so far are discarded and an empty list is returned.
			return Collections.emptyList();
		}
		return lockers;
	}

	@Override
	public MHPlayer getByName(String name) {
		// The name column is not unique in the schema, so only the first matching row is used.
		String sql = "SELECT uuid, name, "+getColumns()+"date " + "FROM " + table + " WHERE name = ?";
		try (PreparedStatement state = this.connection.prepareStatement(sql)) {
			state.setString(1, name);
			ResultSet resultSet = state.executeQuery();
			if (resultSet.next()) {
				String uuid = resultSet.getString("uuid");
				String name1 = resultSet.getString("name");
				Map<String, MHJob> map = new HashMap<>();
				for (MoneyJob mj : plugin.getMM().getJobs()) {
					MHJob mh = new MHJob(resultSet.getString(mj.getId()));
					map.put(mh.getId(), mh);
				}
				long date = resultSet.getLong("date");
				
				return new MHPlayer(uuid, name1, map, date);
			}
		}
		catch (SQLException e) {
			LogUtil.send("Unable to get player for " + name, LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
			return null;
		}
		// Reached when no row matches; callers get null both here and on a SQL error.
		return null;
	}

	@Override
	public MHPlayer getByUUID(String uuid) {
		String sql = "SELECT uuid, name, "+getColumns()+"date " + "FROM " + table + " WHERE uuid = ?";
		try (PreparedStatement state = this.connection.prepareStatement(sql)) {
			state.setString(1, uuid);
			ResultSet resultSet = state.executeQuery();
			if (resultSet.next()) {
				String uuid1 = resultSet.getString("uuid");
				String name = resultSet.getString("name");
				Map<String, MHJob> map = new HashMap<>();
				for (MoneyJob mj : plugin.getMM().getJobs()) {
					MHJob mh = new MHJob(resultSet.getString(mj.getId()));
					map.put(mh.getId(), mh);
				}
				long date = resultSet.getLong("date");
				
				return new MHPlayer(uuid1, name, map, date);
			}
		}
		catch (SQLException e) {
			LogUtil.send("Unable to get player for " + uuid, LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
			return null;
		}
		return null;
	}
	
	@Override
	public boolean isExists(String uuid) {
		// Loads and parses the whole row just to test for it, and a SQL error also reports false.
		if (getByUUID(uuid) != null) {
			return true;
		}
		return false;
	}

	@Override
	public void update(MHPlayer p) {
		String uuid = p.getUUID();
		
		// The date and each job column are written in separate statements with no transaction, so
		// a failure part way leaves the other columns updated; a uuid with no row changes nothing
		// and raises no error.
		String sql = "UPDATE " + table  + " SET date = ? WHERE uuid = ?";
			
	    try (PreparedStatement pstmt = this.connection.prepareStatement(sql)) {
	        pstmt.setLong(1, p.getLastLogin());
	        pstmt.setString(2, uuid);
	        pstmt.executeUpdate();
	    } catch (SQLException e) {
	    	LogUtil.send("Unable to update player!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
	    }
	    
	    for (MHJob mj : p.getProgress().values()) {
	    	
	    	// A job whose id has no column, such as one added after create() ran, makes this
	    	// statement fail; the error is logged and the loop moves on to the next job.
	    	sql = "UPDATE " + table  + " SET " + mj.getId() + " = ? " + "WHERE uuid = ?";
	    	try (PreparedStatement pstmt = this.connection.prepareStatement(sql)) {
		        pstmt.setString(1, mj.toRaw());
		        pstmt.setString(2, uuid);
		        pstmt.executeUpdate();
		    } catch (SQLException e) {
		    	LogUtil.send("Unable to update player!", LogType.ERROR);
				LogUtil.send(e.getMessage(), LogType.ERROR);
		    }	
	    }
	}

	@Override
	public void add(MHPlayer p) {
		// Adding an existing uuid does nothing, and its stored progress is left as it is.
		if (isExists(p.getUUID())) {
			return;
		}
		try (PreparedStatement statement = this.connection.prepareStatement(
				"INSERT INTO " + table + "(`uuid`, `name`, `date`) " + "VALUES(?, ?, ?)")) {
			statement.setObject(1, p.getUUID());
			statement.setObject(2, p.getName());
			// The insert leaves the job columns at their defaults and sets date to now; the update
			// call below then replaces date with p.getLastLogin() and writes each job's raw
			// string.
			statement.setObject(3, System.currentTimeMillis());
			statement.execute();
		}
		catch (SQLException e) {
			LogUtil.send("Unable to add player into database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
		
		this.update(p);
	}

	@Override
	public void del(String uuid) {
		try (PreparedStatement statement = this.connection.prepareStatement("DELETE FROM " + table + " WHERE uuid = ?")) {
			statement.setObject(1, uuid);
			statement.execute();
		}
		catch (SQLException e) {
			LogUtil.send("Unable to delete player from the database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
	}

	/**
	 * Builds the job column list in getJobs() order, each name followed by ", ", so callers append
	 * "date" right after it; with no jobs it returns "".
	 */
	private String getColumns() {
		String s = "";
		for (MoneyJob mj : plugin.getMM().getJobs()) {
			String id = mj.getId();
			s += id + ", ";
		}

		return s;
	}

	@Override
	public void addBlock(Block b) {
		try (PreparedStatement statement = this.connection.prepareStatement(
				"INSERT INTO " + table_blocks + "(`loc`) " + "VALUES(?)")) {
			// The loc column has no uniqueness constraint, so recording the same block twice
			// stores two rows.
			statement.setObject(1, LocUT.serialize(b.getLocation()));
			statement.execute();
		}
		catch (SQLException e) {
			LogUtil.send("Unable to add block into database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
		
	}

	@Override
	public boolean isBlocked(Block b) {
		String sql = "SELECT loc FROM " + table_blocks + " WHERE loc = ?";
		try (PreparedStatement state = this.connection.prepareStatement(sql)) {
			state.setString(1, LocUT.serialize(b.getLocation()));
			ResultSet rs = state.executeQuery();
			// True as soon as any row holds the same serialized location.
			return rs.next();
		}
		catch (SQLException e) {
			LogUtil.send(e.getMessage(), LogType.ERROR);
			return false;
		}
	}

	@Override
	public List<Location> getBlocks() {
		List<Location> list;
		
		try (Statement statement = this.connection.createStatement()) {
			list = new ArrayList<>();
			String sql = "SELECT loc FROM " + table_blocks;
			
			ResultSet rs = statement.executeQuery(sql);
			
			while (rs.next()) {
	            // Each stored string is turned back into a Location, so every row must hold output
	            // of LocUT.serialize.
	            Location loc = LocUT.deserialize(rs.getString("loc"));
	            list.add(loc);
	        }
		}
		catch (SQLException e) {
			LogUtil.send("Unable to get all blocks from database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
			return Collections.emptyList();
		}
		return list;
	}

	@Override
	public void delBlock(Location loc) {
		// Removes every row with this serialized location, duplicates included.
		try (PreparedStatement statement = this.connection.prepareStatement("DELETE FROM " + table_blocks + " WHERE loc = ?")) {
			statement.setObject(1, LocUT.serialize(loc));
			statement.execute();
		}
		catch (SQLException e) {
			LogUtil.send("Unable to delete block from the database!", LogType.ERROR);
			LogUtil.send(e.getMessage(), LogType.ERROR);
		}
	}

}
