/*
 * Runs the plugin's lifecycle: setup builds config, hooks, the Vault economy, storage, the user
 * and money managers, the command and four repeating tasks in that order, and shutdown takes them
 * down roughly in reverse, skipping any part left null. A reload is shutdown followed by setup.
 * The static instance set at enable is how data objects and storage reach the managers, so a
 * getter returns null for any part that setup never reached.
 */
package su.quanezo.moneyhunters;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import su.fogus.engine.hooks.Hooks;
import su.fogus.engine.tasks.JTask;
import su.quanezo.moneyhunters.cfg.ConfigManager;
import su.quanezo.moneyhunters.cmds.MainCommand;
import su.quanezo.moneyhunters.data.DataManager;
import su.quanezo.moneyhunters.data.IDataV2;
import su.quanezo.moneyhunters.data.UserManager;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.external.MythicMobsHook;
import su.quanezo.moneyhunters.hooks.external.WGHook;
import su.quanezo.moneyhunters.manager.MoneyManager;
import su.quanezo.moneyhunters.tasks.BoosterTask;
import su.quanezo.moneyhunters.tasks.InventoryCheckTask;
import su.quanezo.moneyhunters.tasks.MoneyMergeTask;
import su.quanezo.moneyhunters.tasks.SaveTask;
import su.quanezo.moneyhunters.utils.logs.LogType;
import su.quanezo.moneyhunters.utils.logs.LogUtil;

public class MoneyHunters extends JavaPlugin {

	/**
	 * Set in onEnable before setup runs, so objects built during setup can already reach the
	 * plugin through getInstance.
	 */
	public static MoneyHunters instance;

	private ConfigManager configManager;
	private QEconomy vault;
	private DataManager dataManager;
	private UserManager userManager;
	private MoneyManager moneyManager;
	private List<JTask<MoneyHunters>> tasks;

	public static MoneyHunters getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Must come before setup: storage built there, such as D2MySQL, gets the plugin through
		// getInstance.
		instance = this;
		this.setup();
	}

	@Override
	public void onDisable() {
		this.shutdown();
	}

	/**
	 * Shuts everything down and sets it up again, so config, lang and jobs are read anew.
	 */
	public void rel() {
		// Users are saved and storage is closed before Config is read again, so a changed storage
		// type takes effect on the new setup.
		this.shutdown();
		this.setup();
	}

	private void setup() {
		this.configManager = new ConfigManager(this);
		this.configManager.setup();

		// Only hooks whose plugin is installed are enabled.
		for (EHook hook : EHook.values()) {
			if (!Hooks.hasPlugin(hook.getPluginName())) continue;
			hook.enable();
			this.info("Hooked into " + hook.getPluginName() + ".");
		}

		this.vault = new QEconomy(this);
		// Without an economy the rest of setup is skipped, so storage, managers, command and tasks
		// stay null. The disable then runs shutdown with only config and hooks made.
		if (!this.vault.setup()) {
			this.error("No Vault economy found! Disabling...");
			this.getPluginManager().disablePlugin(this);
			return;
		}

		this.dataManager = new DataManager(this);
		this.dataManager.setup();
		// A storage that could not be reached has disabled the plugin.
		if (!this.isEnabled()) return;

		this.userManager = new UserManager(this);
		this.moneyManager = new MoneyManager(this);
		this.moneyManager.setup();

		MainCommand cmd = new MainCommand(this);
		PluginCommand pc = this.getCommand("moneyhunters");
		pc.setExecutor(cmd);
		pc.setTabCompleter(cmd);

		// The tasks are kept in a field so shutdown can stop them; a reload would otherwise leave
		// the old tasks running beside the new ones.
		this.tasks = Arrays.asList(new BoosterTask(this), new InventoryCheckTask(this), new MoneyMergeTask(this), new SaveTask(this));
		this.tasks.forEach(JTask::start);
	}

	private void shutdown() {
		// Parts that a failed setup never made are skipped.
		if (this.tasks != null) {
			this.tasks.forEach(JTask::stop);
			this.tasks = null;
		}
		if (this.moneyManager != null) {
			this.moneyManager.shutdown();
			this.moneyManager = null;
		}
		// Users are saved before storage is shut down below, since autosave writes through
		// getData.
		if (this.userManager != null) {
			this.userManager.autosave();
			this.userManager = null;
		}
		// getData is null when storage setup failed, so there is nothing to close.
		if (this.dataManager != null && this.dataManager.getData() != null) {
			this.dataManager.shutdown();
		}
		this.dataManager = null;
		for (EHook hook : EHook.values()) {
			hook.disable();
		}
	}

	public MoneyManager getMoneyManager() {
		return this.moneyManager;
	}

	public ConfigManager getConfigManager() {
		return this.configManager;
	}

	public QEconomy getVault() {
		return this.vault;
	}

	public WGHook getWorldGuard() {
		return EHook.WORLD_GUARD.getHook(WGHook.class);
	}

	public MythicMobsHook getMythicMobs() {
		return EHook.MYTHIC_MOBS.getHook(MythicMobsHook.class);
	}

	public UserManager getUserManager() {
		return this.userManager;
	}

	/**
	 * Valid only while a DataManager exists, that is between storage setup and shutdown.
	 */
	public IDataV2 getData() {
		return this.dataManager.getData();
	}

	public PluginManager getPluginManager() {
		return this.getServer().getPluginManager();
	}

	public void info(String msg) {
		LogUtil.send(msg, LogType.INFO);
	}

	public void warn(String msg) {
		LogUtil.send(msg, LogType.WARN);
	}

	public void error(String msg) {
		LogUtil.send(msg, LogType.ERROR);
	}
}
