// Stand-in for the Bukkit API (see README).
package org.bukkit.event;

import org.bukkit.Bukkit;

/** The stand-in's plugin manager keeps all handlers; an event's list is only its name. */
public class HandlerList {

    public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregisterAll(listener); }
}
