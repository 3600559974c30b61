// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.config.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

/** A YAML file, loaded when it exists. */
public class JYML extends YamlConfiguration {

    private final File file;
    private boolean changed;

    public JYML(File file) {
        this.file = file;
        try {
            if (file.exists()) load(file);
        }
        catch (IOException | RuntimeException e) {
            System.out.println("Could not load " + file + ": " + e);
        }
    }

    /** The .yml files of the folder, and with deep those of its sub-folders. */
    public static List<JYML> loadAll(String dir, boolean deep) {
        List<JYML> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) return list;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory() && deep) list.addAll(loadAll(f.getPath(), true));
            else if (f.getName().endsWith(".yml")) list.add(new JYML(f));
        }
        return list;
    }

    public File getFile() { return file; }

    /** Sets the value where the path has none. */
    public boolean addMissing(String path, Object value) {
        if (contains(path)) return false;
        set(path, value);
        changed = true;
        return true;
    }

    /** Writes the file when addMissing changed it. */
    public void saveChanges() {
        if (!changed) return;
        try {
            save(file);
            changed = false;
        }
        catch (IOException e) {
            e.printStackTrace(System.out);
        }
    }

    /** The keys of the section at the path, none when it is no section. */
    public Set<String> getSection(String path) {
        return get(path) instanceof Map<?, ?> m ? new LinkedHashSet<>((Set<String>) m.keySet()) : new LinkedHashSet<>();
    }
}
