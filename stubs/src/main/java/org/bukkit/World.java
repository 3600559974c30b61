// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

/** A world of the stand-in server: its blocks and entities, no terrain or physics. */
public class World {

    private final String name;
    final Map<String, Block> blocks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() { return entities; }

    /** Fires ItemSpawnEvent; a cancelled item stays out of the world. */
    public Item dropItem(Location loc, ItemStack stack) {
        Item item = new Item(loc, stack);
        ItemSpawnEvent e = new ItemSpawnEvent(item);
        Bukkit.getPluginManager().callEvent(e);
        if (e.isCancelled()) item.remove();
        return item;
    }

    public Item dropItemNaturally(Location loc, ItemStack stack) { return dropItem(loc, stack); }

    public Entity spawnEntity(Location loc, EntityType type) {
        return type.isAlive() ? new LivingEntity(type, loc) : new Entity(type, loc);
    }
}
