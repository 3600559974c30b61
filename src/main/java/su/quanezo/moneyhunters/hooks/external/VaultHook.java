/*
 * Looks up the Vault permission service once during setup and then answers primary-group queries
 * through it. Lookups fall back to an empty string whenever no provider was found or the provider
 * lacks group support.
 */
package su.quanezo.moneyhunters.hooks.external;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;
import su.quanezo.moneyhunters.utils.logs.LogType;
import su.quanezo.moneyhunters.utils.logs.LogUtil;

public class VaultHook extends QHook
{
	private Permission perm;
	
	public VaultHook(EHook type, MoneyHunters plugin)
	{
		super(type, plugin);
	}

	public void setup()
	{
        // Null when no plugin has registered a Permission service, which leaves perm null for the
        // hook's lifetime.
        RegisteredServiceProvider<Permission> permissionProvider = plugin.getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) 
        {
        	this.perm = permissionProvider.getProvider();
        	LogUtil.send("Successfully hooked with " + perm.getName(), LogType.INFO);
        } 
        else
        {
        	LogUtil.send("Unable to hook into Vault permissions. Some features will be disabled!", LogType.ERROR);
        }
	}
	/**
	 * Nothing is registered in setup, so there is nothing to release.
	 */
	public void shutdown()
	{
		
	}
	
    public String getPlayerGroup(Player p)
    {
    	// Covers both a missing provider and one without group support, and callers get an empty
    	// string rather than null.
    	if (perm != null && perm.hasGroupSupport())
    	{
    		return perm.getPrimaryGroup(p);
    	}
    	return "";
    }

}
