// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();
    private final RegionContainer container = new RegionContainer();

    public static WorldGuard getInstance() { return INSTANCE; }

    /**
     * Each call makes a new Platform over the one shared container, whereas WorldGuard returns its
     * single platform.
     */
    public Platform getPlatform() { return new Platform(); }

    public class Platform {

        public RegionContainer getRegionContainer() { return container; }
    }
}
