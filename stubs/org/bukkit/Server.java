// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	public final World world = new World("world");
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long currentTick;
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcast(String message) {
		System.out.println("* " + message);
	}

	public void quit(Player p) {
		PlayerQuitEvent event = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
		pluginManager.callEvent(event);
		players.values().remove(p);
		if (event.getQuitMessage() != null) {
			broadcast(event.getQuitMessage());
		}
	}

	/** One of the twenty ticks of a second: runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.nextTick == currentTick) {
				task.nextTick += task.period;
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
