// Stand-in for the MythicMobs API (see README).
package io.lumine.xikage.mythicmobs.api.bukkit.events;

import java.util.List;

import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class MythicMobDeathEvent extends Event {

    private final LivingEntity killer;
    private final Entity entity;
    private final MythicMob type;
    private final List<ItemStack> drops;

    public MythicMobDeathEvent(LivingEntity killer, Entity entity, MythicMob type, List<ItemStack> drops) {
        this.killer = killer; this.entity = entity; this.type = type; this.drops = drops;
    }

    public LivingEntity getKiller() { return killer; }

    public Entity getEntity() { return entity; }

    public MythicMob getMobType() { return type; }

    public List<ItemStack> getDrops() { return drops; }
}
