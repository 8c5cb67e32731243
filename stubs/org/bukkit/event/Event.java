// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** An event of the player who causes it (none for a hopper); every one here can be cancelled. */
public abstract class Event {
	private final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
