// Stand-in for the Bukkit API (see README).
package org.bukkit;

/** The materials that the default jobs, money items and console lines name; crops carry their max age. */
public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE,
    WHEAT(7), CARROTS(7), POTATOES(7), BEETROOTS(3),
    COD, SALMON, PUFFERFISH, TROPICAL_FISH, GOLD_NUGGET, GOLD_INGOT, EMERALD, DIAMOND, CHEST, HOPPER;

    private final int maxAge;

    Material() { this(0); }

    Material(int maxAge) { this.maxAge = maxAge; }

    public int getMaxAge() { return maxAge; }
}
