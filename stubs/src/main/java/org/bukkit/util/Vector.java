// Stand-in for the Bukkit API (see README).
package org.bukkit.util;

public class Vector {

    private final double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    /**
     * Returns a new vector; Bukkit's multiply changes this one and returns it.
     */
    public Vector multiply(double m) { return new Vector(x * m, y * m, z * m); }

    public boolean isZero() { return x == 0 && y == 0 && z == 0; }

    @Override
    public String toString() { return String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
