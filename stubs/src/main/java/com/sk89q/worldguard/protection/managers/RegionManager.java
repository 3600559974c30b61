// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/**
 * Regions live only in this list; WorldGuard's also loads and saves them.
 */
public class RegionManager {

    private final List<ProtectedRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedRegion region) {
        regions.removeIf(r -> r.getId().equals(region.getId()));
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 point) {
        List<ProtectedRegion> list = new ArrayList<>(regions);
        list.removeIf(r -> !r.contains(point));
        return new ApplicableRegionSet(list);
    }
}
