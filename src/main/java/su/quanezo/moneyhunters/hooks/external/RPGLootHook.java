package su.quanezo.moneyhunters.hooks.external;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import su.jupiter44.jcore.hooks.HookState;
import su.jupiter44.jcore.hooks.JHook;
import su.jupiter44.jcore.utils.MsgUT;
import su.quanezo.moneyhunters.MoneyHunters;

public class RPGLootHook extends JHook<MoneyHunters>
{

	public RPGLootHook(MoneyHunters plugin)
	{
		super(plugin);
	}

	@Override
	public String name()
	{
		return "RPGLoot";
	}

	@Override
	public String[] aliases()
	{
		return new String[] {"rloot"};
	}

	@Override
	public HookState setup()
	{
		// Clicks pay out only while the hook is set up; shutdown removes the listener.
		this.registerListeners();
		return HookState.SUCCESS;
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
		// Empty slots give no item, so nothing is paid.
		if (item == null || item.getType() == Material.AIR) return;
		
		if (plugin.getMoneyManager().isMoneyItem(item))
		{
			// Cancelling stops the click from moving the money item before it is paid out.
			e.setCancelled(true);
			double m = plugin.getMoneyManager().getMoneyOfItem(item);
			Player p = (Player) e.getWhoClicked();
			plugin.getVault().give(p, m);
			plugin.getMoneyManager().sendPickMsg(p, m);
			MsgUT.sound(plugin.cfg().sound_pick, p);
			// Clearing the slot removes the item once its value is paid, so it cannot be clicked
			// for money again.
			e.setCurrentItem(new ItemStack(Material.AIR));
		}
	}
	

}
