// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/** Values kept in an item's persistent data. */
public final class DataUT {

    public static void setData(ItemStack item, NamespacedKey key, double value) { set(item, key, PersistentDataType.DOUBLE, value); }

    public static void setData(ItemStack item, NamespacedKey key, String value) { set(item, key, PersistentDataType.STRING, value); }

    /** 0 when the item has none. */
    public static double getDoubleData(ItemStack item, NamespacedKey key) {
        Double d = get(item, key, PersistentDataType.DOUBLE);
        return d == null ? 0 : d;
    }

    public static String getStringData(ItemStack item, NamespacedKey key) { return get(item, key, PersistentDataType.STRING); }

    private static <Z> void set(ItemStack item, NamespacedKey key, PersistentDataType<Z, Z> type, Z value) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
    }

    private static <Z> Z get(ItemStack item, NamespacedKey key, PersistentDataType<Z, Z> type) {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? null : meta.getPersistentDataContainer().get(key, type);
    }
}
