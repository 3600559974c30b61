// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs the tasks, all on the console's thread, when the stand-in server ticks (20 ticks a second). */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(plugin, task, tick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return runTaskTimer(plugin, task, delay, 0); }

    public void cancelTasks(Plugin plugin) { tasks.forEach(t -> t.cancelled |= t.plugin == plugin); }

    public void tick() {
        tick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > tick) continue;
            // Catches only RuntimeException, so an Error escapes tick; Bukkit logs any Throwable
            // from a task.
            try {
                t.task.run();
            }
            catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
            if (t.period > 0) t.next = tick + t.period;
            else t.cancel();
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
