// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Bukkit's ItemMeta is an interface; here it is a class made with new.
 */
public class ItemMeta implements Cloneable {

    private String displayName;
    private PersistentDataContainer data = new PersistentDataContainer();

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public ItemMeta clone() {
        ItemMeta m = new ItemMeta();
        m.displayName = displayName;
        m.data = data.copy();
        return m;
    }
}
