// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public long nextTick, period;

	/** Runs the task after delay ticks (the next tick at the earliest), then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.period = period;
		nextTick = Bukkit.getServer().currentTick + Math.max(delay, 1);
		Bukkit.getServer().tasks.add(this);
	}

	public void cancel() {
		// If the task was never scheduled this does nothing; Bukkit throws IllegalStateException.
		Bukkit.getServer().tasks.remove(this);
	}
}
