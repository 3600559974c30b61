/*
 * A cancellable Bukkit event that MHUser.addExp fires before changing anything. A listener that
 * cancels it stops the exp and every level-up that exp would have brought. The amount has no
 * setter, so listeners can inspect it but not change it.
 */
package su.quanezo.moneyhunters.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.manager.objects.MoneyJob;

/**
 * Fired before a player gains job exp. Cancelled, the exp is not added.
 */
public class PlayerJobExpGainEvent extends Event implements Cancellable {

	/**
	 * Bukkit finds a custom event's listeners through the static getHandlerList, which must return
	 * the same list as getHandlers.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Player player;
	private MoneyJob job;
	private int exp;
	private boolean cancelled;

	public PlayerJobExpGainEvent(@NotNull Player player, @NotNull MoneyJob job, int exp) {
		this.player = player;
		this.job = job;
		this.exp = exp;
	}

	@NotNull
	public Player getPlayer() {
		return this.player;
	}

	@NotNull
	public MoneyJob getJob() {
		return this.job;
	}

	public int getExp() {
		return this.exp;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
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
