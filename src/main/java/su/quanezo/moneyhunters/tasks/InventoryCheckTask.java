/*
 * Repeatedly scans online players whose inventory has no empty slot and re-fires pickup events for
 * money items lying nearby. The pickup listeners therefore still get a chance to handle money that
 * a full inventory would otherwise block.
 */
package su.quanezo.moneyhunters.tasks;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.fogus.engine.tasks.JTask;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.manager.MoneyManager;

public class InventoryCheckTask extends JTask<MoneyHunters> {
	
	private MoneyManager	mm;

	public InventoryCheckTask(@NotNull MoneyHunters plugin) {
		super(plugin, Config.MONEY_FULL_INV_TICK, false);
		this.mm = plugin.getMoneyManager();
	}
	
	@Override
	public void action() {
		for (Player p : this.plugin.getServer().getOnlinePlayers()) {
			if (p == null) continue;
			// firstEmpty returns -1 only when no slot is free, so players with any free slot are
			// skipped.
			if (p.getInventory().firstEmpty() != -1) continue;
			if (!this.mm.canDrop(null, null, p)) continue;

			// Searches 2 blocks in each direction around the player.
			for (Entity item : p.getNearbyEntities(2, 2, 2)) {
				if (!(item instanceof Item)) continue;
				Item drop = (Item) item;
				ItemStack stack = drop.getItemStack();
				if (!this.mm.isMoneyItem(stack)) continue;
			
				// The event carries the whole stack amount and goes through the plugin manager, so
				// registered pickup listeners react as if the player had picked up the item.
				EntityPickupItemEvent e = new EntityPickupItemEvent(p, drop, stack.getAmount());
				this.plugin.getPluginManager().callEvent(e);
			}
		}
	}

}
