// Stand-in for the AdvancedMobArena API (see README).
package su.quanezo.ama.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class ArenaAPI {

    private static final ArenaManager MANAGER = new ArenaManager();

    public static ArenaManager getArenaManager() { return MANAGER; }

    public static class ArenaManager {

        private final Set<UUID> playing = new HashSet<>();

        public boolean isPlaying(Player p) { return playing.contains(p.getUniqueId()); }

        public void setPlaying(Player p, boolean in) {
            if (in) playing.add(p.getUniqueId());
            else playing.remove(p.getUniqueId());
        }
    }
}
