// Stand-in for the Boss plug-in's API (see README).
package org.mineacademy.boss.api.event;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;

/** Fired while a boss dies, with the death event whose drops it may add to. */
public class BossDeathEvent extends Event {

    public record Boss(String getName) { }

    private final Boss boss;
    private final EntityDeathEvent deathEvent;

    public BossDeathEvent(Boss boss, EntityDeathEvent deathEvent) { this.boss = boss; this.deathEvent = deathEvent; }

    public Boss getBoss() { return boss; }

    public LivingEntity getEntity() { return deathEvent.getEntity(); }

    public EntityDeathEvent getDeathEvent() { return deathEvent; }
}
