// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.tasks;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/** Runs action() from start() on, every interval seconds; the stand-in scheduler runs async tasks on its one thread. */
public abstract class JTask<P extends Plugin> {

    protected final P plugin;
    private final long ticks;
    private BukkitTask task;

    public JTask(P plugin, int interval, boolean async) {
        this.plugin = plugin;
        this.ticks = interval * 20L;
    }

    public abstract void action();

    public void start() { task = plugin.getServer().getScheduler().runTaskTimer(plugin, this::action, 0, ticks); }

    public void stop() {
        if (task != null) task.cancel();
    }
}
