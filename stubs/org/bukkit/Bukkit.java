// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	public static Server server;

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.world.name.equals(name) ? server.world : null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(String name) {
		for (Player p : getOnlinePlayers()) {
			// Only whole names match here, ignoring case; Bukkit also matches a prefix.
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : new Player(name);
	}
}
