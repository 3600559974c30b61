// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/**
 * This stub only iterates the given list, whereas WorldGuard's region sets also answer flag
 * queries.
 */
public class ApplicableRegionSet implements Iterable<ProtectedRegion> {

    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) { this.regions = regions; }

    @Override
    public Iterator<ProtectedRegion> iterator() { return regions.iterator(); }
}
