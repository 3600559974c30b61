// Stand-in for the Bukkit API (see README).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {

    private final Object value;

    public FixedMetadataValue(Plugin owner, Object value) { this.value = value; }

    public Object value() { return value; }
}
