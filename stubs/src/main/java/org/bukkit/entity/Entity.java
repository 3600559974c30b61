// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/** An entity in a world; a velocity moves it once on the next tick, and it is on the ground when it has none. */
public class Entity {

    private final EntityType type;
    private Location location;
    private UUID uuid = UUID.randomUUID();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private String customName;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean valid = true;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public EntityType getType() { return type; }

    public UUID getUniqueId() { return uuid; }

    protected void setUniqueId(UUID uuid) { this.uuid = uuid; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Always returns true; Bukkit returns false for a removed entity, which here moves without
     * rejoining the world.
     */
    public boolean teleport(Location loc) {
        getWorld().getEntities().remove(this);
        location = loc.clone();
        if (valid) getWorld().getEntities().add(this);
        return true;
    }

    /**
     * Returns the stored vector itself, not a copy as Bukkit does, so changing it changes the
     * velocity.
     */
    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector v) { velocity = v; }

    public boolean isOnGround() { return velocity.isZero(); }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : new ArrayList<>(getWorld().getEntities())) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) list.add(e);
        }
        return list;
    }

    public void remove() {
        valid = false;
        getWorld().getEntities().remove(this);
    }

    public boolean isValid() { return valid; }

    public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }

    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    /**
     * Ignored.
     */
    public void setCustomNameVisible(boolean visible) { }
}
