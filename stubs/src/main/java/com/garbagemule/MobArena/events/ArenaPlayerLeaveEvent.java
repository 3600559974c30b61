// Stand-in for the MobArena API (see README).
package com.garbagemule.MobArena.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ArenaPlayerLeaveEvent extends Event {

    private final Player player;

    public ArenaPlayerLeaveEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
