// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in loaded from a jar by the stand-in server, which calls init before onEnable. */
public class JavaPlugin extends Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;

    public final void init(Server server, PluginDescriptionFile description, File file) {
        init(description.getName(), server);
        this.description = description;
        this.file = file;
        this.dataFolder = new File(file.getParentFile(), description.getName());
    }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    protected File getFile() { return file; }

    public PluginCommand getCommand(String name) { return getServer().getCommand(name); }

    /**
     * Uses the class loader, which may find resources outside this jar; Bukkit reads the plugin's
     * own jar.
     */
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        // Returns silently where Bukkit logs that the file exists.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The jar holds no " + name);
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e) {
            e.printStackTrace(System.out);
        }
    }
}
