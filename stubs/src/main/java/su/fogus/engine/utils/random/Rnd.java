// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils.random;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public final class Rnd {

    /** A random percent from 0 to 100, or with false a fraction from 0 to 1. */
    public static double get(boolean percent) { return ThreadLocalRandom.current().nextDouble() * (percent ? 100D : 1D); }

    /** From min to max, both included. */
    public static int get(int min, int max) { return ThreadLocalRandom.current().nextInt(min, max + 1); }

    public static double getDouble(double min, double max) { return min + ThreadLocalRandom.current().nextDouble() * (max - min); }

    /** As getDouble, for bounds that may be negative. */
    public static double getDoubleNega(double min, double max) { return getDouble(min, max); }

    public static void spawnRandomFirework(Location loc) { loc.getWorld().spawnEntity(loc, EntityType.FIREWORK); }
}
