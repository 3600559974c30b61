// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldedit.world;

public class World {

    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
}
