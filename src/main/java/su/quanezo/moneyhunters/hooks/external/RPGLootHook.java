/*
 * Turns clicks on money items in any inventory into payouts: the item's value is credited to the
 * clicking player through Vault, a pickup sound plays and the slot is emptied. The click listener
 * is registered in setup and unregistered in shutdown.
 */
package su.quanezo.moneyhunters.hooks.external;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import su.fogus.engine.utils.MsgUT;
import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;

public class RPGLootHook extends QHook
{

	public RPGLootHook(EHook type, MoneyHunters plugin)
	{
		super(type, plugin);
	}

	public String name()
	{
		return "RPGLoot";
	}

	public String[] aliases()
	{
		return new String[] {"rloot"};
	}

	@Override
	public void setup()
	{
		this.registerListeners();
	}

	@Override
	public void shutdown()
	{
		this.unregisterListeners();
	}
	
	// Clicking a money item in an inventory pays its value out and removes the item
	@EventHandler
	public void onClick(InventoryClickEvent e)
	{
		ItemStack item = e.getCurrentItem();
		// Empty slots and air are skipped before asking the money manager.
		if (item == null || item.getType() == Material.AIR) return;
		
		if (plugin.getMoneyManager().isMoneyItem(item))
		{
			// Cancelling stops the click from moving the item onto the cursor.
			e.setCancelled(true);
			double m = plugin.getMoneyManager().getMoneyOfItem(item);
			Player p = (Player) e.getWhoClicked();
			plugin.getVault().give(p, m);
			MsgUT.sound(p, Config.SOUND_PICKUP);
			// Clearing the slot after paying keeps the same item from being paid out again.
			e.setCurrentItem(new ItemStack(Material.AIR));
		}
	}
	

}
