// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.manager;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public abstract class JListener<P extends Plugin> implements Listener {

    protected final P plugin;

    public JListener(P plugin) { this.plugin = plugin; }

    public void registerListeners() { plugin.getServer().getPluginManager().registerEvents(this, plugin); }

    public void unregisterListeners() { HandlerList.unregisterAll(this); }
}
