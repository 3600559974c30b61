// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.hooks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;

public final class Hooks {

    public static boolean hasPlugin(String name) { return Bukkit.getPluginManager().getPlugin(name) != null; }

    /** Citizens marks its NPCs with the NPC metadata. */
    public static boolean isNPC(Entity e) { return e.hasMetadata("NPC"); }
}
