// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.util.Map;

/** The plugin.yml of a plug-in jar. */
public class PluginDescriptionFile {

    private final Map<String, Object> yml;

    public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }

    /**
     * A missing key yields the text null; Bukkit rejects files lacking name, version or main.
     */
    public String getName() { return String.valueOf(yml.get("name")); }

    public String getVersion() { return String.valueOf(yml.get("version")); }

    public String getMain() { return String.valueOf(yml.get("main")); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getSection(String key) {
        Object o = yml.get(key);
        return o instanceof Map ? (Map<String, Map<String, Object>>) o : Map.of();
    }
}
