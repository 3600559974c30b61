/*
 * Lists the supported storage backends, each with the display name logged at startup.
 */
package su.quanezo.moneyhunters.data;

public enum DataType {

    MYSQL("MySQL"), SQLITE("SQLite");

    private String displayName;

    DataType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return displayName;
    }

}
