/*
 * Supplies the SQLite storage backend as one shared instance: getInstance builds it once with the
 * plugin, and building it registers the SQLite JDBC driver. open connects to data.db in the
 * plugin's data folder, and create then makes the users and blocks tables if they are absent. The
 * queries themselves come from IDataV2.
 */
package su.quanezo.moneyhunters.data;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.sqlite.JDBC;

import su.quanezo.moneyhunters.MoneyHunters;

public class D2SQLite extends IDataV2 {

    private static D2SQLite instance = null;

    /**
     * Synchronized so that concurrent first calls cannot build two instances; a failure to
     * register the driver reaches the caller as an SQLException.
     */
    public static synchronized D2SQLite getInstance() throws SQLException {
        if (D2SQLite.instance == null)
            D2SQLite.instance = new D2SQLite(MoneyHunters.getInstance());
        return D2SQLite.instance;
    }

    private D2SQLite(MoneyHunters plugin) throws SQLException {
        super(plugin);
        DriverManager.registerDriver(new JDBC());
    }

    @Override
    public void open() {
        try {
            con = DriverManager.getConnection("jdbc:sqlite:" + this.plugin.getDataFolder().getAbsolutePath() + "/data.db");
        }
        catch (SQLException e) {
            plugin.error("Could not open SQL connection!");
            e.printStackTrace();
        }
    }

    @Override
    public void create() {
        // uuid is the primary key, so each player has at most one row.
        final String sql = "CREATE TABLE IF NOT EXISTS mh_users ( `uuid` TEXT NOT NULL,	`name` TEXT NOT NULL, `date` BIGINT NOT NULL, `progress` TEXT NOT NULL, PRIMARY KEY (uuid));";

        this.con = this.getConnection();

        try (Statement s = con.createStatement()) {
            s.execute(sql);
        }
        catch (SQLException e) {
            plugin.error("Could not create SQL table!");
            e.printStackTrace();
        }
        this.exec("CREATE TABLE IF NOT EXISTS mh_blocks (loc TEXT NOT NULL);");
    }
}
