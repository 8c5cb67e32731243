// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDropItemEvent extends Event {
	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
