// Stand-in for the Bukkit API (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final Player who;
    private final Inventory inventory;
    private final int slot;

    /**
     * Bukkit's needs a view, click type and action; this only an inventory and slot.
     */
    public InventoryClickEvent(Player who, Inventory inventory, int slot) { this.who = who; this.inventory = inventory; this.slot = slot; }

    public Player getWhoClicked() { return who; }

    public ItemStack getCurrentItem() { return inventory.getItem(slot); }

    public void setCurrentItem(ItemStack item) { inventory.setItem(slot, item); }
}
