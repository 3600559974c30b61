// Stand-in for the MythicMobs API (see README).
package io.lumine.xikage.mythicmobs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import org.bukkit.entity.Entity;

/** Keeps the living mythic mobs that the stand-in server spawned. */
public class MythicMobs {

    private static final MythicMobs INSTANCE = new MythicMobs();
    private final Map<UUID, MythicMob> active = new HashMap<>();

    public static MythicMobs inst() { return INSTANCE; }

    public void register(Entity entity, MythicMob type) { active.put(entity.getUniqueId(), type); }

    public APIHelper getAPIHelper() { return new APIHelper(); }

    public class APIHelper {

        public boolean isMythicMob(Entity e) { return active.containsKey(e.getUniqueId()); }

        /**
         * An unregistered entity yields an ActiveMob with a null type; MythicMobs returns null
         * instead.
         */
        public ActiveMob getMythicMobInstance(Entity e) { return new ActiveMob(active.get(e.getUniqueId())); }
    }

    public record ActiveMob(MythicMob getType) { }
}
