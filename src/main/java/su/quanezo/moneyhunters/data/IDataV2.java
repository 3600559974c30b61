/*
 * Holds the shared SQL logic for player and block storage, leaving open and create to subclasses.
 * Every query first calls getConnection, which reopens the connection when it is missing or
 * closed. SQL errors are logged and not thrown, so lookups give a partial list, null or false
 * instead. Player rows keep job progress as JSON from one shared Gson instance, and block rows
 * hold serialized block locations. purge runs after create at startup to drop stale block entries
 * and long-inactive players.
 */
package su.quanezo.moneyhunters.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

import su.fogus.engine.utils.LocUT;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.data.objects.JobDataDeserializer;
import su.quanezo.moneyhunters.data.objects.JobDataSerializer;
import su.quanezo.moneyhunters.data.objects.MHJobData;
import su.quanezo.moneyhunters.data.objects.MHUser;
import su.quanezo.moneyhunters.manager.objects.JobType;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public abstract class IDataV2 {

    protected MoneyHunters plugin;

    protected final String table        = "mh_users";
    protected final String table_blocks = "mh_blocks";
    /**
     * Shared connection; each query reassigns it from getConnection before use.
     */
    protected Connection con;

    /**
     * Writes pretty-printed JSON and uses custom adapters for MHJobData, both when reading and
     * when writing the progress column.
     */
    private static Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(MHJobData.class, new JobDataDeserializer()).registerTypeAdapter(MHJobData.class, new JobDataSerializer()).create();

    public IDataV2(MoneyHunters plugin) {
        this.plugin = plugin;
    }

    public abstract void open();

    public abstract void create();

    /**
     * If isClosed itself throws, the connection is treated as broken and reopened as well. The
     * result is whatever open left in con.
     */
    public Connection getConnection() {
        try {
            if (this.con == null || this.con.isClosed()) {
                this.open();
            }
        }
        catch (SQLException ex) {
            this.open();
        }
        return this.con;
    }

    /**
     * try-with-resources closes con at the end of the empty block and does nothing when con is
     * null; errors while closing are ignored.
     */
    public void close() {
        try (Connection con2 = this.con) {
        }
        catch (SQLException ex) {}
    }

    /**
     * Runs a statement without parameters; failures are logged, not thrown, so callers cannot tell
     * that it failed.
     */
    public void exec(final String sql) {
        this.con = this.getConnection();
        try (PreparedStatement ps = this.con.prepareStatement(sql)) {
            ps.executeUpdate();
        }
        catch (SQLException e) {
            this.plugin.error("Could not execute SQL statement!");
            e.printStackTrace();
        }
    }

    // Runs an update with the given values bound to its placeholders in order.
    private void execPrepared(final String sql, final Object... values) {
        // Values are bound with setObject starting at index 1, which is JDBC's first placeholder;
        // errors are logged, not thrown.
        this.con = this.getConnection();
        try (PreparedStatement ps = this.con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
        catch (SQLException e) {
            this.plugin.error("Could not execute SQL statement!");
            e.printStackTrace();
        }
    }

    /**
     * Reads the column names from the metadata of a SELECT * on the table, so it works even when
     * the table has no rows. The match is case-sensitive, and any error gives false.
     */
    protected boolean hasColumn(final String table, final String columnName) {
        this.con = this.getConnection();
        final String sql = "SELECT * FROM " + table;
        try (Statement ps = this.con.createStatement()) {
            final ResultSet rs = ps.executeQuery(sql);
            final ResultSetMetaData rsmd = rs.getMetaData();
            final int columns = rsmd.getColumnCount();
            for (int x = 1; x <= columns; ++x) {
                if (columnName.equals(rsmd.getColumnName(x))) {
                    return true;
                }
            }
        }
        catch (SQLException e) {
            this.plugin.error("Could not check column!");
            e.printStackTrace();
        }
        return false;
    }

    public void purge() {

        if (Config.GEN_SAVE_BLOCK_DATA) {
            // The block check is scheduled 20 ticks later on the server thread, so it runs after
            // startup, while the user purge below runs at once.
            new BukkitRunnable() {

                public void run() {
                    int i = 0;
                    for (Location loc : IDataV2.this.getBlocks()) {
                        Block b = loc.getBlock();
                        String name = b.getType().name();
                        // A stored block is kept only while the block now at that location has a
                        // type that matches a BLOCK_BREAK job; otherwise its row is deleted and
                        // counted.
                        MoneyJob job = plugin.getMoneyManager().getJobByType(name, JobType.BLOCK_BREAK);
                        if (job != null) {
                            continue;
                        }

                        IDataV2.this.delBlock(loc);
                        i++;
                    }
                    IDataV2.this.plugin.info("Purged " + i + " invalid blocks from the database.");
                }
            }.runTaskLater(this.plugin, 20L);
        }

        // The user purge is independent of the block purge and does not wait for it.
        if (! Config.STORAGE_PURGE_ENABLED) {
            return;
        }

        int i = 0;
        for (MHUser user : this.getUsers()) {
            long lastLogin = user.getLastLogin();
            long elapsed = System.currentTimeMillis() - lastLogin;
            // 86,400,000 ms is one day, and the division truncates: 2.9 days counts as 2. Users at
            // or above the purge days are deleted.
            int days = (int) (elapsed / 86400000L);
            if (days < Config.STORAGE_PURGE_DAYS)
                continue;
            this.del(user.getUUID());
            ++i;
        }
        this.plugin.info("Purged " + i + " inactive users from the database.");
    }

    /**
     * Builds a user from the current row. With leveling off, the progress column is not parsed and
     * the user gets an empty mutable map.
     */
    private MHUser getFromSet(ResultSet rs) throws SQLException {
        String uuid = rs.getString("uuid");
        String name = rs.getString("name");
        long date = rs.getLong("date");
        Map<String, MHJobData> map;
        if (Config.LEVELING_ENABLED) {
            map = gson.fromJson(rs.getString("progress"), new TypeToken<Map<String, MHJobData>>() {}.getType());
        }
        else {
            map = new HashMap<>();
        }

        return new MHUser(uuid, name, map, date);
    }

    /**
     * Loads every row into memory; on an error, the users read so far are still returned.
     */
    public List<MHUser> getUsers() {
        List<MHUser> list = new ArrayList<>();
        this.con = this.getConnection();
        try (Statement ps = this.con.createStatement()) {
            final String sql = "SELECT * FROM " + this.table;
            ResultSet rs = ps.executeQuery(sql);
            while (rs.next()) {
                MHUser user = getFromSet(rs);
                list.add(user);
            }
        }
        catch (SQLException e) {
            this.plugin.error("Could not get all users from the database!");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * uid true matches the `uuid` column, and false matches `name` with the same argument. Returns
     * the first row, or null when nothing matches or on error.
     */
    public MHUser getUser(final String uuid, final boolean uid) {
        String sql;
        if (uid) {
            sql = "SELECT * FROM " + this.table + " WHERE `uuid` = ?";
        }
        else {
            sql = "SELECT * FROM " + this.table + " WHERE `name` = ?";
        }
        this.con = this.getConnection();
        try (PreparedStatement ps = this.con.prepareStatement(sql)) {
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return getFromSet(rs);
            }
        }
        catch (SQLException e) {
            this.plugin.error("Could not get user from the database: " + uuid);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs a full getUser, so a database error also reports false.
     */
    public boolean isExists(final String uuid, final boolean uid) {
        if (this.getUser(uuid, uid) != null) {
            return true;
        }
        return false;
    }

    /**
     * Updates only the date and progress of an existing row. The name is not written, and a user
     * without a row changes nothing.
     */
    public void save(final MHUser mp) {
        String uuid = mp.getUUID();
        long date = mp.getLastLogin();
        String prog = gson.toJson(mp.getJobData());

        String sql = "UPDATE " + this.table + " SET" + " `date` = ?," + " `progress` = ?" + " WHERE `uuid` = ?";

        this.execPrepared(sql, date, prog, uuid);
    }

    /**
     * Inserts only when no row has this uuid; the stored date is the current time, not the user's
     * own last-login value.
     */
    public void add(final MHUser mp) {
        if (this.isExists(mp.getUUID(), true)) {
            return;
        }
        final String uid = mp.getUUID();
        final String name = mp.getName();
        final long date = System.currentTimeMillis();
        final String prog = gson.toJson(mp.getJobData());

        final String sql = "INSERT INTO " + this.table + "(`uuid`, `name`, `date`, `progress`)" + " VALUES(?, ?, ?, ?)";
        this.execPrepared(sql, uid, name, date, prog);
    }

    /**
     * Deletes the player's row; a uuid with no row deletes nothing.
     */
    public void del(final String uuid) {
        final String sql = "DELETE FROM " + this.table + " WHERE `uuid` = ?";

        this.execPrepared(sql, uuid);
    }

    /**
     * Matches the block by the exact string LocUT.serialize gives for its location, so addBlock
     * and delBlock must serialize the same way. An error reports the block as not recorded.
     */
    public boolean isBlocked(Block b) {
        String sql = "SELECT * FROM " + this.table_blocks + " WHERE `loc` = ?";
        this.con = this.getConnection();
        try (PreparedStatement ps = this.con.prepareStatement(sql)) {
            ps.setString(1, LocUT.serialize(b.getLocation()));
            final ResultSet rs = ps.executeQuery();
            return rs.next();
        }
        catch (SQLException e) {
            this.plugin.error("SQL Error!");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rows that LocUT.deserialize turns into null are skipped, so purge neither returns nor
     * removes them.
     */
    public List<Location> getBlocks() {
        List<Location> list = new ArrayList<>();
        final String sql = "SELECT * FROM " + this.table_blocks;
        this.con = this.getConnection();
        try (Statement ps = this.con.createStatement()) {
            final ResultSet rs = ps.executeQuery(sql);
            while (rs.next()) {
                Location loc = LocUT.deserialize(rs.getString("loc"));
                if (loc == null)
                    continue;
                list.add(loc);
            }
        }
        catch (SQLException e) {
            this.plugin.error("SQL Error!");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Does not check for an existing row, and mh_blocks has no key, so the same location can be
     * stored more than once.
     */
    public void addBlock(Block b) {
        String s = LocUT.serialize(b.getLocation());
        final String sql = "INSERT INTO " + this.table_blocks + "(`loc`)" + " VALUES(?)";
        this.execPrepared(sql, s);
    }

    /**
     * Removes every row with this location string, duplicates included.
     */
    public void delBlock(Location loc) {
        final String sql = "DELETE FROM " + this.table_blocks + " WHERE `loc` = ?";

        this.execPrepared(sql, LocUT.serialize(loc));
    }

}
