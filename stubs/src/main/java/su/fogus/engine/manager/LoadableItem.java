// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.manager;

import org.bukkit.plugin.Plugin;

import su.fogus.engine.config.api.JYML;

/** An item loaded from a YAML file; its id is the file name without .yml, in lower case. */
public abstract class LoadableItem {

    protected final String id;

    public LoadableItem(Plugin plugin, JYML cfg) {
        this.id = cfg.getFile().getName().replaceAll("\\.yml$", "").toLowerCase();
    }

    public String getId() { return id; }

    protected abstract void save(JYML cfg);
}
