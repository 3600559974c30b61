/*
 * A Bukkit event fired by MHUser once per level gained in addExp and once per addLevel call. It
 * cannot be cancelled, since the new level is already stored when it fires.
 */
package su.quanezo.moneyhunters.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.manager.objects.MoneyJob;

/**
 * Fired after a player's job reached a new level.
 */
public class PlayerJobLevelUpEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private Player player;
	private MoneyJob job;
	/**
	 * For addLevel this is the level after capping at the job's max, which can equal the old level
	 * when the user is already at the max.
	 */
	private int newLevel;

	public PlayerJobLevelUpEvent(@NotNull Player player, @NotNull MoneyJob job, int newLevel) {
		this.player = player;
		this.job = job;
		this.newLevel = newLevel;
	}

	@NotNull
	public Player getPlayer() {
		return this.player;
	}

	@NotNull
	public MoneyJob getJob() {
		return this.job;
	}

	public int getNewLevel() {
		return this.newLevel;
	}

	@NotNull
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
