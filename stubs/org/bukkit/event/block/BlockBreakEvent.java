// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	public BlockBreakEvent(Player player) {
		super(player);
	}
}
