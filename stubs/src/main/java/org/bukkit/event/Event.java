// Stand-in for the Bukkit API (see README).
package org.bukkit.event;

/** The stand-in keeps the cancelled state here, for the events that are Cancellable. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public HandlerList getHandlers() { return null; }
}
