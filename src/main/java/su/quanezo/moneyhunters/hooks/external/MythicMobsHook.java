/*
 * Links the plugin to MythicMobs. setup stores the MythicMobs instance and registers this
 * listener, and shutdown unregisters it. When a MythicMob dies to a player, the mob's internal
 * name selects a KILL_MYTHIC job, and if the money manager allows it, a money item joins the death
 * drops.
 */
package su.quanezo.moneyhunters.hooks.external;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.api.bukkit.events.MythicMobDeathEvent;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;
import su.quanezo.moneyhunters.manager.objects.JobType;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public class MythicMobsHook extends QHook {

	/**
	 * Stays null until setup runs, so the three lookup helpers need setup first.
	 */
	private MythicMobs		mm;
	
	public MythicMobsHook(EHook type, MoneyHunters plugin) {
		super(type, plugin);
	}

	public String name() {
		return "MythicMobs";
	}

	public String[] aliases() {
		return new String[] { "mm" };
	}

	@Override
	public void setup() {
		this.mm = MythicMobs.inst();
		this.registerListeners();
	}

	@Override
	public void shutdown() {
		this.unregisterListeners();
	}
	
	public boolean isMythicMob(Entity e) {
		return this.mm.getAPIHelper().isMythicMob(e);
	}
	
	public String getMythicNameByEntity(Entity e) {
		return this.mm.getAPIHelper().getMythicMobInstance(e).getType().getInternalName();
	}
	
	public MythicMob getMythicInstance(Entity e) {
		return this.mm.getAPIHelper().getMythicMobInstance(e).getType();
	}
	
	@EventHandler
	public void onKill(MythicMobDeathEvent e) {
		
		// Only player kills earn money; mob or environment deaths stop here.
		if (e.getKiller() == null || !(e.getKiller() instanceof Player)) return;
		// Entities that getMoneyManager().isDevastated reports give no reward.
		if (plugin.getMoneyManager().isDevastated(e.getEntity())) return;
		
		Player p = (Player) e.getKiller();
		MythicMob mob = e.getMobType();
		String type = mob.getInternalName();
		
		MoneyJob job = plugin.getMoneyManager().getJobByType(type, JobType.KILL_MYTHIC);
		// No job is configured for this mob type.
		if (job == null) return;
		if (!plugin.getMoneyManager().canDrop(job, type, p)) return;
		
		// The copy constructor gives the drop list its own stack rather than the manager's item.
		ItemStack item = new ItemStack(plugin.getMoneyManager().getItemMoney(job, type, p));
		e.getDrops().add(item);
	}
}
