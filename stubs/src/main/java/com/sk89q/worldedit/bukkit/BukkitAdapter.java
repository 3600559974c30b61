// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import org.bukkit.Location;

public final class BukkitAdapter {

    public static World adapt(org.bukkit.World world) { return new World(world.getName()); }

    /** The block point of the location, which toVector() keeps. */
    public static BlockVector3 adapt(Location loc) { return new BlockVector3(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()); }
}
