// Stand-in for the Bukkit API (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private int age;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public World getWorld() { return world; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; this.age = 0; }

    /** Crops give an Ageable that reads and sets this block's age. */
    public BlockData getBlockData() {
        if (type.getMaxAge() == 0) return new BlockData() { };
        // Setting the age writes straight into this block; Bukkit's getBlockData is a copy that
        // takes effect only through setBlockData.
        return new Ageable() {
            public int getAge() { return age; }
            public void setAge(int a) { age = a; }
            public int getMaximumAge() { return type.getMaxAge(); }
        };
    }
}
