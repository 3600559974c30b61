// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Lacks Bukkit's getTaskId, getOwner and isCancelled.
 */
public class BukkitTask {

    final Plugin plugin;
    final Runnable task;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(Plugin plugin, Runnable task, long next, long period) { this.plugin = plugin; this.task = task; this.next = next; this.period = period; }

    public void cancel() { cancelled = true; }
}
