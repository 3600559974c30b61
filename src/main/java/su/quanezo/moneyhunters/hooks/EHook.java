/*
 * Maps each supported external plugin name to an optional hook class and manages one live hook
 * instance per constant. Enable sets the flag and then builds the hook through reflection and
 * calls its setup method, while disable clears the flag and shuts down and drops any live hook.
 * The hook field is shared, enum-wide state, so callers fetch it through getHook and get null
 * while it is disabled or failed to build.
 */
package su.quanezo.moneyhunters.hooks;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.external.AMAHook;
import su.quanezo.moneyhunters.hooks.external.BossHook;
import su.quanezo.moneyhunters.hooks.external.MAHook;
import su.quanezo.moneyhunters.hooks.external.MythicMobsHook;
import su.quanezo.moneyhunters.hooks.external.RPGLootHook;
import su.quanezo.moneyhunters.hooks.external.VaultHook;
import su.quanezo.moneyhunters.hooks.external.WGHook;

public enum EHook
{
	MOB_ARENA("MobArena", MAHook.class),
	ADVANCED_MOB_ARENA("AdvancedMobArena", AMAHook.class),
	WORLD_GUARD("WorldGuard", WGHook.class),
	MYTHIC_MOBS("MythicMobs", MythicMobsHook.class),
	RPG_LOOT("RPGLoot", RPGLootHook.class),
	VAULT("Vault", VaultHook.class),
	/**
	 * Has no hook class, so enabling it only sets the flag and getHook stays null.
	 */
	CITIZENS("Citizens"),
	BOSS("Boss", BossHook.class);
	
	private boolean enabled = false;
	private String plugin;
	private Class<? extends QHook> hookClass;
	private QHook hook = null;
	
	EHook(String plugin, Class<? extends QHook> hookClass)
	{
		this.plugin = plugin;
		this.hookClass = hookClass;
	}
	EHook(String plugin)
	{
		this.plugin = plugin;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	public void enable()
	{
		this.enabled = true;
		this.setHook();
	}
	public void disable()
	{
		this.enabled = false;
		if (this.hook != null)
		{
			this.hook.shutdown();
			this.hook = null;
		}
	}
	
	public String getPluginName()
	{
		return this.plugin;
	}
	public void setHook()
	{
		if (this.hookClass == null) return;
		try {
			// Each hook class needs a public constructor taking (EHook, MoneyHunters). Any failure
			// here or in setup is only printed, so enable still leaves the flag true.
			this.hook = this.hookClass.getConstructor(EHook.class, MoneyHunters.class).newInstance(this, MoneyHunters.instance);
			this.hook.setup();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public QHook getHook()
	{
		return this.hook;
	}
	public <T extends QHook> T getHook(Class<T> clazz)
	{
		// Gives null instead of throwing when no hook exists or it is not of the requested type.
		return this.hook != null && clazz.isAssignableFrom(this.hook.getClass()) ? clazz.cast(this.hook) : null;
	}
}
