// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;

public class InventoryMoveItemEvent extends Event {
	public InventoryMoveItemEvent() {
		super(null);
	}
}
