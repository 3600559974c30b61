// Stand-in for the Bukkit API (see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {

    public BlockPlaceEvent(Block block) { super(block); }
}
