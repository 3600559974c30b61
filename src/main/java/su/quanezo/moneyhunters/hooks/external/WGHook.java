/*
 * Answers WorldGuard region questions about entity positions. Setup caches the WorldGuard
 * instance, which every query needs, so setup must run first. canFights blocks
 * player-versus-player combat inside regions that deny PVP. getRegion picks one region name per
 * location, and isInRegion and isInBlackRegion compare that name with a given name or the
 * configured disabled-region list.
 */
package su.quanezo.moneyhunters.hooks.external;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;

public class WGHook extends QHook
{
	private WorldGuard worldGuard;
	
	public WGHook(EHook type, MoneyHunters plugin)
	{
		super(type, plugin);
	}

	public void setup() 
	{
		this.worldGuard = WorldGuard.getInstance();
	}
	public void shutdown() 
	{
		
	}
	
	/**
	 * Only fights between two players are checked, and only the attacker's (e) location is tested,
	 * so any other pairing is always allowed.
	 */
	public boolean canFights(Entity e, Entity target)
	{
		if (e instanceof Player && target instanceof Player)
		{
			World world = BukkitAdapter.adapt(e.getWorld());
			BlockVector3 vector = BukkitAdapter.adapt(e.getLocation()).toVector().toBlockPoint();
			RegionManager regionManager = worldGuard.getPlatform().getRegionContainer().get(world);
			// Worlds without a region manager have no regions, so nothing can deny the fight.
			if (regionManager == null) return true;
			ApplicableRegionSet applicableRegions = regionManager.getApplicableRegions(vector);
			
			for (ProtectedRegion region : applicableRegions)
			{
				// Any single applicable region with PVP explicitly DENY blocks the fight, and an
				// unset flag counts as allowed.
				if (region.getFlag(Flags.PVP) != null && region.getFlag(Flags.PVP) == StateFlag.State.DENY) return false;
			}
		}
		return true;
	}
	
	public boolean isInRegion(LivingEntity e, String region)
	{
		// Comparison ignores case, and an empty name means no region was found.
		return this.getRegion(e).equalsIgnoreCase(region);
	}
	
	public String getRegion(LivingEntity e)
	{	
		World world = BukkitAdapter.adapt(e.getWorld());
		BlockVector3 vector = BukkitAdapter.adapt(e.getLocation()).toVector().toBlockPoint();
		RegionManager regionManager = worldGuard.getPlatform().getRegionContainer().get(world);
		if (regionManager == null) return "";
		ApplicableRegionSet r = regionManager.getApplicableRegions(vector);

		// The region with the highest priority wins
		String name = "";
		// Starting at -1 lets priority 0 win, so regions A (priority 0) and B (priority 10) give
		// "B". On equal priorities the first one seen is kept, and regions at -1 or lower are
		// never picked.
		int prior = -1;
		for (ProtectedRegion region : r)
		{
			if (region.getPriority() > prior)
			{
				prior = region.getPriority();
				name = region.getId();
			}
		}
		return name;
	}
	
	public boolean isInBlackRegion(Player p)
	{
		return Config.GEN_DISABLED_REGIONS.contains(this.getRegion(p));
	}
}
