/*
 * Holds one player's job progress by job id, their last login time and their personal boosters. It
 * applies exp and level gains and fires the API events through the plugin's PluginManager. A job
 * entry is made on the first gain, at the job's start level, so jobs the user never touched have
 * no entry. The player is looked up by uuid on each call rather than stored.
 */
package su.quanezo.moneyhunters.data.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.api.events.PlayerJobExpGainEvent;
import su.quanezo.moneyhunters.api.events.PlayerJobLevelUpEvent;
import su.quanezo.moneyhunters.manager.api.booster.PersonalMoneyBooster;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public class MHUser {

	private String uuid;
	private String name;
	/**
	 * Keyed by job id. The map passed in is kept and returned as is, so changes made through
	 * getJobData() reach this user.
	 */
	private Map<String, MHJobData> jobData;
	private long lastLogin;
	/**
	 * Not set by the constructor, so a newly built user starts with no boosters.
	 */
	private List<PersonalMoneyBooster> boosters = new ArrayList<>();

	public MHUser(@NotNull String uuid, @NotNull String name, @NotNull Map<String, MHJobData> jobData, long lastLogin) {
		this.uuid = uuid;
		this.name = name;
		this.jobData = jobData;
		this.lastLogin = lastLogin;
	}

	@NotNull
	public String getUUID() {
		return this.uuid;
	}

	@NotNull
	public String getName() {
		return this.name;
	}

	public long getLastLogin() {
		return this.lastLogin;
	}

	public void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}

	@NotNull
	public Map<String, MHJobData> getJobData() {
		return this.jobData;
	}

	/**
	 * Null until the user gained exp or levels in that job.
	 */
	@Nullable
	public MHJobData getJobData(@NotNull String id) {
		return this.jobData.get(id);
	}

	/**
	 * Fires PlayerJobExpGainEvent; unless it is cancelled, adds the exp and levels up, while below
	 * the max level, each time the exp reaches the level's exp, which it then uses up.
	 */
	public void addExp(@NotNull String jobId, int amount) {
		MoneyJob job = MoneyHunters.getInstance().getMoneyManager().getJobById(jobId);
		Player p = this.getPlayer();
		PlayerJobExpGainEvent e = new PlayerJobExpGainEvent(p, job, amount);
		this.getPluginManager().callEvent(e);
		// Returning here leaves the map untouched, so a cancelled gain creates no entry.
		if (e.isCancelled()) return;

		MHJobData data = this.getOrCreate(job);
		data.setExp(data.getExp() + amount);
		// Example: level 1 needs 100 and level 2 needs 150. At level 1 with 30 exp, adding 250
		// gives 280, which levels to 2 with 180 left, then to 3 with 30 left, firing two events.
		// At the max level the exp keeps growing.
		while (data.getLevel() < job.getMaxLevel() && data.getExp() >= job.getExpForLevel(data.getLevel())) {
			data.setExp(data.getExp() - job.getExpForLevel(data.getLevel()));
			data.setLevel(data.getLevel() + 1);
			this.getPluginManager().callEvent(new PlayerJobLevelUpEvent(p, job, data.getLevel()));
		}
	}

	/**
	 * Raises the level, capped at the job's max level, and fires PlayerJobLevelUpEvent.
	 */
	public void addLevel(@NotNull String jobId, int amount) {
		MoneyJob job = MoneyHunters.getInstance().getMoneyManager().getJobById(jobId);
		MHJobData data = this.getOrCreate(job);
		// Example: at level 8 with a max of 10, adding 5 sets 10. The event fires even when the
		// level did not change.
		data.setLevel(Math.min(data.getLevel() + amount, job.getMaxLevel()));
		this.getPluginManager().callEvent(new PlayerJobLevelUpEvent(this.getPlayer(), job, data.getLevel()));
	}

	/**
	 * The user's unexpired booster for the job, or null.
	 */
	@Nullable
	public PersonalMoneyBooster getBooster(@NotNull MoneyJob mj) {
		for (PersonalMoneyBooster booster : this.boosters) {
			// Only the first matching unexpired booster counts; expired ones stay in the list.
			if (booster.getJob().getId().equals(mj.getId()) && !booster.isExpired()) return booster;
		}
		return null;
	}

	@NotNull
	private MHJobData getOrCreate(@NotNull MoneyJob job) {
		// Creates and stores the entry on first use, at the job's start level with 0 exp.
		return this.jobData.computeIfAbsent(job.getId(), id -> new MHJobData(id, job.getStartLevel(), 0));
	}

	private Player getPlayer() {
		// Server.getPlayer(UUID) finds only online players and returns null otherwise.
		return MoneyHunters.getInstance().getServer().getPlayer(UUID.fromString(this.uuid));
	}

	private PluginManager getPluginManager() {
		return MoneyHunters.getInstance().getPluginManager();
	}
}
