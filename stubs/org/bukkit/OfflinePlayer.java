// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	/** The online player of that name, or null. */
	Player getPlayer();
}
