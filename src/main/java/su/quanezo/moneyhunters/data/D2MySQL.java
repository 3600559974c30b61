/*
 * Opens a JDBC MySQL connection from Config's host, port, database, user and password, and creates
 * two tables: mh_users, keyed by uuid, and mh_blocks. getInstance is synchronized, so two threads
 * cannot connect twice. If the constructor throws, instance stays null and the next call tries
 * again. open reconnects when the connection is missing or closed, and logs a failure rather than
 * throwing it.
 */
package su.quanezo.moneyhunters.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;

/**
 * MySQL storage on the server of the storage settings, with one shared instance for the whole
 * plugin. The first call fails when the server can't be reached.
 */
public class D2MySQL extends IDataV2 {

    private static D2MySQL instance = null;

    public static synchronized D2MySQL getInstance() throws SQLException {
        if (D2MySQL.instance == null)
            D2MySQL.instance = new D2MySQL(MoneyHunters.getInstance());
        return D2MySQL.instance;
    }

    private D2MySQL(MoneyHunters plugin) throws SQLException {
        super(plugin);
        this.con = this.connect();
    }

    private Connection connect() throws SQLException {
        // Config must already be set up, since the URL is built from its fields each time a
        // connection is made.
        String url = "jdbc:mysql://" + Config.MYSQL_HOST + ":" + Config.MYSQL_PORT + "/" + Config.MYSQL_DATABASE;
        return DriverManager.getConnection(url, Config.MYSQL_USER, Config.MYSQL_PASSWORD);
    }

    @Override
    public void open() {
        try {
            // Reconnects only when needed, so calling open while connected changes nothing.
            if (this.con == null || this.con.isClosed()) {
                this.con = this.connect();
            }
        }
        catch (SQLException e) {
            plugin.error("Could not open SQL connection!");
            e.printStackTrace();
        }
    }

    @Override
    public void create() {
        this.exec("CREATE TABLE IF NOT EXISTS mh_users (`uuid` VARCHAR(36) NOT NULL, `name` VARCHAR(16) NOT NULL, `date` BIGINT NOT NULL, `progress` TEXT NOT NULL, PRIMARY KEY (`uuid`));");
        this.exec("CREATE TABLE IF NOT EXISTS mh_blocks (`loc` VARCHAR(255) NOT NULL);");
    }
}
