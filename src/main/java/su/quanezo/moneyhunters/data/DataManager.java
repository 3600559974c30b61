/*
 * Chooses the storage backend from Config.STORAGE_TYPE and runs its startup. setup gets the MySQL
 * or SQLite singleton, then opens the connection, creates the tables and purges stale data, in
 * that order because create and purge need an open connection and existing tables. shutdown closes
 * the connection, and getData hands the backend to the rest of the plugin.
 */
package su.quanezo.moneyhunters.data;

import java.sql.SQLException;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;

public class DataManager {

    private MoneyHunters plugin;
    private IDataV2      data;

    public DataManager(MoneyHunters plugin) {
        this.plugin = plugin;
    }

    public void setup() {
        DataType d = Config.STORAGE_TYPE;

        switch (d) {
            case MYSQL:
                try {
                    this.data = D2MySQL.getInstance();
                }
                catch (SQLException e) {
                    this.plugin.error("Could not connect to database!");
                    e.printStackTrace();
                    // If the backend cannot be built, the plugin is disabled and setup returns
                    // before open, so no storage calls run.
                    this.plugin.getPluginManager().disablePlugin(this.plugin);
                    return;
                }
                break;
            case SQLITE:
                try {
                    this.data = D2SQLite.getInstance();
                }
                catch (SQLException e) {
                    this.plugin.error("Could not connect to database!");
                    e.printStackTrace();
                    this.plugin.getPluginManager().disablePlugin(this.plugin);
                    return;
                }
                break;
            default:
                break;
        }
        this.plugin.info("Storage type: " + d.getName());
        this.data.open();
        this.data.create();
        this.data.purge();
    }

    public void shutdown() {
        this.data.close();
    }

    public IDataV2 getData() {
        return data;
    }

}
