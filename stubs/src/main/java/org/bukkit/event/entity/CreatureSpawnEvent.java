// Stand-in for the Bukkit API (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event implements Cancellable {

    /**
     * Bukkit's SpawnReason has many more values than these five.
     */
    public enum SpawnReason { NATURAL, SPAWNER, SPAWNER_EGG, BREEDING, CUSTOM }

    private final LivingEntity entity;
    private final SpawnReason reason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) { this.entity = entity; this.reason = reason; }

    public LivingEntity getEntity() { return entity; }

    public SpawnReason getSpawnReason() { return reason; }
}
