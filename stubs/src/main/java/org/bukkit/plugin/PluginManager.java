// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Plug-ins by name, and the @EventHandler methods of registered listeners, called in priority order. */
public class PluginManager {

    private record Handler(Listener listener, Plugin plugin, Method method, EventHandler info) { }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }

    public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }

    public List<Plugin> getPlugins() { return new ArrayList<>(plugins.values()); }

    /**
     * Sees public methods only and accepts a disabled plugin; Bukkit also scans declared methods
     * and throws for a disabled one.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            handlers.add(new Handler(listener, plugin, m, info));
        }
    }

    public void unregisterAll(Listener listener) { handlers.removeIf(h -> h.listener == listener); }

    public void callEvent(Event event) {
        List<Handler> list = new ArrayList<>(handlers);
        list.removeIf(h -> !h.method.getParameterTypes()[0].isInstance(event));
        list.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : list) {
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            }
            catch (ReflectiveOperationException e) {
                Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.enabled) return;
        Bukkit.getServer().print("Enabling " + plugin.getName());
        plugin.enabled = true;
        try {
            plugin.onEnable();
        }
        catch (Throwable t) {
            t.printStackTrace(System.out);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.enabled) return;
        Bukkit.getServer().print("Disabling " + plugin.getName());
        plugin.enabled = false;
        try {
            plugin.onDisable();
        }
        catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        // Services stay registered; Bukkit's disablePlugin also unregisters the plugin's services.
        handlers.removeIf(h -> h.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
