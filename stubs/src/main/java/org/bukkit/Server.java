// Stand-in for the Bukkit API (see README): the server of the stand-in server, not a Minecraft server.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarFile;

import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in jars of plugins/ by their plugin.yml, keeps the worlds (their blocks saved in
 * worlds.txt), the online players and the commands, and prints its log and what players receive.
 */
public class Server {

    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();

    public Server(File root) throws IOException {
        this.root = root;
        Bukkit.setServer(this);
        createWorld("world");
        File saved = new File(root, "worlds.txt");
        if (!saved.exists()) return;
        for (String line : Files.readAllLines(saved.toPath())) {
            String[] w = line.split(" ");
            Block b = createWorld(w[0]).getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            b.setType(Material.valueOf(w[4]));
            if (b.getBlockData() instanceof Ageable a) a.setAge(Integer.parseInt(w[5]));
        }
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    /**
     * Matches only the whole name, ignoring case; Bukkit's getPlayer(String) falls back to a
     * player whose name starts with the text.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public Player getPlayer(UUID uuid) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public World getWorld(String name) { return worlds.get(name); }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    /** A player joins at 0.5 64 0.5 of "world", looking toward +z. */
    public Player join(String name) {
        return players.computeIfAbsent(name.toLowerCase(), k -> new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5)));
    }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    /** The default of a permission that a loaded plugin.yml declares: true, false, op or not op. */
    public String getPermissionDefault(String node) { return permissionDefaults.get(node); }

    public void print(String line) { System.out.println(ChatColor.stripColor(line)); }

    /**
     * Jars are loaded and enabled in the order listFiles returns them; depend, softdepend and
     * loadbefore, which Bukkit uses to order plug-ins, are not consulted here.
     */
    public void loadPlugins() {
        File[] jars = new File(root, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
        List<JavaPlugin> loaded = new ArrayList<>();
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                loaded.add(load(jar));
            }
            catch (Exception e) {
                print("Could not load " + jar.getName() + ": " + e);
            }
        }
        loaded.forEach(pluginManager::enablePlugin);
    }

    @SuppressWarnings("unchecked")
    private JavaPlugin load(File jar) throws Exception {
        Map<String, Object> yml;
        try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile d = new PluginDescriptionFile(yml);
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, d, jar);
        d.getSection("commands").forEach((name, c) -> {
            PluginCommand pc = new PluginCommand();
            // Only the bare label and its aliases are registered, and a later plug-in's label
            // replaces an earlier one; Bukkit also registers each command under pluginname:label.
            commands.put(name.toLowerCase(), pc);
            ((List<String>) c.getOrDefault("aliases", List.of())).forEach(a -> commands.put(a.toLowerCase(), pc));
        });
        d.getSection("permissions").forEach((node, p) -> permissionDefaults.put(node.toLowerCase(), String.valueOf(p.getOrDefault("default", "op"))));
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Runs "label args..." as the sender; false when no plug-in has that command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand pc = commands.get(w[0].toLowerCase());
        return pc != null && pc.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    /** The completions of the last word of "label args...", which may be empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] w = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand pc = commands.get(w[0].toLowerCase());
        return pc == null ? null : pc.tabComplete(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    /** One tick: the tasks that are due, then each entity moves by its velocity and stops. */
    public void tick() {
        scheduler.tick();
        for (World world : worlds.values()) {
            for (Entity e : new ArrayList<>(world.getEntities())) {
                Vector v = e.getVelocity();
                if (v.isZero()) continue;
                // The whole velocity is applied in one tick and then cleared, with none of the
                // gravity or drag Minecraft applies.
                e.teleport(e.getLocation().add(v.getX(), v.getY(), v.getZ()));
                e.setVelocity(new Vector(0, 0, 0));
            }
        }
    }

    /** Disables the plug-ins, last loaded first, and saves the blocks of the worlds. */
    public void shutdown() throws IOException {
        List<Plugin> list = pluginManager.getPlugins();
        for (int i = list.size() - 1; i >= 0; i--) pluginManager.disablePlugin(list.get(i));
        List<String> lines = new ArrayList<>();
        for (World world : worlds.values()) {
            // Only non-air blocks with their crop age are saved; entities and players are not kept
            // across a restart.
            world.blocks.forEach((xyz, b) -> {
                if (b.getType() == Material.AIR) return;
                int age = b.getBlockData() instanceof Ageable a ? a.getAge() : 0;
                lines.add(world.getName() + " " + xyz + " " + b.getType() + " " + age);
            });
        }
        Files.write(new File(root, "worlds.txt").toPath(), lines);
    }
}
