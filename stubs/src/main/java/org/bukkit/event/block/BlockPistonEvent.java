// Stand-in for the Bukkit API (see README).
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Bukkit's extends BlockEvent with piston and direction; this holds only blocks.
 */
public abstract class BlockPistonEvent extends Event implements Cancellable {

    private final List<Block> blocks;

    protected BlockPistonEvent(List<Block> blocks) { this.blocks = blocks; }

    public List<Block> getBlocks() { return blocks; }
}
