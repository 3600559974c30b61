// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML settings on snakeyaml, with dotted paths into nested sections. */
public class YamlConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        try (Reader r = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
            Object o = new Yaml().load(r);
            // A non-map top level gives empty settings here; Bukkit throws
            // InvalidConfigurationException for it.
            root = o instanceof Map ? section((Map<?, ?>) o) : new LinkedHashMap<>();
        }
    }

    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> s = new LinkedHashMap<>();
        map.forEach((k, v) -> s.put(String.valueOf(k), v instanceof Map ? section((Map<?, ?>) v) : v));
        return s;
    }

    public void save(File file) throws IOException {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = new FileWriter(file, java.nio.charset.StandardCharsets.UTF_8)) {
            new Yaml(o).dump(root, w);
        }
    }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object o = root;
        for (String key : path.split("\\.")) {
            if (!(o instanceof Map)) return null;
            o = ((Map<String, Object>) o).get(key);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> s = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = s.get(keys[i]);
            if (!(o instanceof Map)) s.put(keys[i], o = new LinkedHashMap<String, Object>());
            s = (Map<String, Object>) o;
        }
        // A null value is stored and saved as null; Bukkit's set removes the key.
        s.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null ? def : o.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Each element becomes text, maps and nulls included; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> l) l.forEach(o -> list.add(String.valueOf(o)));
        return list;
    }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
}
