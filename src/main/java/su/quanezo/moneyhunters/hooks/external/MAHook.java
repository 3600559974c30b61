/*
 * Forwards MobArena player join and leave events to the arena helpers in MyUtils, only while EHook
 * keeps this hook enabled.
 */
package su.quanezo.moneyhunters.hooks.external;

import com.garbagemule.MobArena.events.ArenaPlayerJoinEvent;
import com.garbagemule.MobArena.events.ArenaPlayerLeaveEvent;

import org.bukkit.event.EventHandler;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;
import su.quanezo.moneyhunters.utils.MyUtils;

/**
 * Records arena membership through MobArena join and leave events, listening while set up.
 */
public class MAHook extends QHook
{
	public MAHook(EHook type, MoneyHunters plugin)
	{
		super(type, plugin);
	}

	public void setup() 
	{
		// Registration is undone in shutdown, so events stop once EHook disables the hook.
		this.registerListeners();
	}
	public void shutdown() 
	{
		this.unregisterListeners();
	}
	
    @EventHandler
    public void onPlayerLeaveArena(ArenaPlayerLeaveEvent e)
    {
    	MyUtils.removeArena(e.getPlayer());
    }
    
    @EventHandler
    public void onPlayerJoinArena(ArenaPlayerJoinEvent e)
    {
    	MyUtils.addArena(e.getPlayer());
    }

}
