// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldedit.math;

public class BlockVector3 {

    private final int x, y, z;

    public BlockVector3(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockVector3 toVector() { return this; }

    public BlockVector3 toBlockPoint() { return this; }
}
