// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import org.bukkit.ChatColor;

public final class StringUT {

    /** '&' colour codes become colours. */
    public static String color(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
