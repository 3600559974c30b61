// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.StateFlag;

/** A cuboid region between two corners. */
public class ProtectedRegion {

    private final String id;
    private final BlockVector3 min, max;
    private int priority;
    private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();

    /**
     * Corners are kept unsorted and ids unchecked; WorldGuard's cuboid region orders the corners
     * and rejects invalid ids.
     */
    public ProtectedRegion(String id, BlockVector3 min, BlockVector3 max) { this.id = id.toLowerCase(); this.min = min; this.max = max; }

    public String getId() { return id; }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public StateFlag.State getFlag(StateFlag flag) { return flags.get(flag); }

    public void setFlag(StateFlag flag, StateFlag.State value) { flags.put(flag, value); }

    public boolean contains(BlockVector3 p) {
        return p.getX() >= min.getX() && p.getX() <= max.getX() && p.getY() >= min.getY() && p.getY() <= max.getY()
                && p.getZ() >= min.getZ() && p.getZ() <= max.getZ();
    }
}
