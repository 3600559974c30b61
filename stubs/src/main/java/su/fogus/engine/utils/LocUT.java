// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public final class LocUT {

    public static Location getCenter(Location loc) {
        return new Location(loc.getWorld(), loc.getBlockX() + 0.5, loc.getBlockY() + 0.5, loc.getBlockZ() + 0.5);
    }

    /** world,x,y,z,yaw,pitch */
    public static String serialize(Location loc) {
        return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
    }

    /** Null when the text is no location or its world is not loaded. */
    public static Location deserialize(String s) {
        String[] p = s.split(",");
        World world = p.length == 6 ? Bukkit.getWorld(p[0]) : null;
        if (world == null) return null;
        try {
            return new Location(world, Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]));
        }
        catch (NumberFormatException e) {
            return null;
        }
    }
}
