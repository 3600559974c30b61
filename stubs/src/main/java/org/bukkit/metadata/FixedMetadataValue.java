// Stand-in for the Bukkit API (see README).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {

    public FixedMetadataValue(Plugin owner, Object value) { }
}
