// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemUT {

    /** The display name, else the material's name. */
    public static String getItemName(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name();
    }
}
