package su.quanezo.moneyhunters.hooks;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

import su.quanezo.moneyhunters.MoneyHunters;

/**
 * A hook into another plugin, built by its EHook when that plugin is present.
 */
public abstract class QHook implements Listener {

	protected MoneyHunters plugin;
	protected EHook type;

	public QHook(EHook type, MoneyHunters plugin) {
		this.type = type;
		this.plugin = plugin;
	}

	public abstract void setup();

	public abstract void shutdown();

	public void registerListeners() {
		this.plugin.getPluginManager().registerEvents(this, this.plugin);
	}

	public void unregisterListeners() {
		HandlerList.unregisterAll(this);
	}
}
