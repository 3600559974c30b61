// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import org.bukkit.Server;

/** A plug-in; the stand-in server also registers the other plug-ins that it stands in for as plain Plugins. */
public class Plugin {

    private String name;
    private Server server;
    boolean enabled;

    public Plugin(String name, Server server) { this.name = name; this.server = server; }

    protected Plugin() { }

    protected void init(String name, Server server) { this.name = name; this.server = server; }

    public String getName() { return name; }

    public Server getServer() { return server; }

    public boolean isEnabled() { return enabled; }

    public void onEnable() { }

    public void onDisable() { }
}
