// Stand-in for the Bukkit API (see README).
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String id;

    /**
     * Characters go unchecked; Bukkit throws on an invalid key.
     */
    public NamespacedKey(Plugin plugin, String key) { this.id = plugin.getName().toLowerCase() + ":" + key.toLowerCase(); }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey && ((NamespacedKey) o).id.equals(id); }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() { return id; }
}
