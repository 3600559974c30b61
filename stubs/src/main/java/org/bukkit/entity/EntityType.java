// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, WOLF, DROPPED_ITEM(false), FIREWORK(false);

    private final boolean alive;

    EntityType() { this(true); }

    EntityType(boolean alive) { this.alive = alive; }

    public boolean isAlive() { return alive; }
}
