// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * In Bukkit Inventory is an interface, from Bukkit.createInventory; this is a class.
 */
public class Inventory {

    private final InventoryType type;
    private final ItemStack[] contents;

    public Inventory(InventoryType type, int size) { this.type = type; this.contents = new ItemStack[size]; }

    public InventoryType getType() { return type; }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) return i;
        }
        return -1;
    }

    public ItemStack getItem(int slot) { return contents[slot]; }

    public void setItem(int slot, ItemStack item) { contents[slot] = item; }
}
