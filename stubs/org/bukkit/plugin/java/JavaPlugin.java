// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	/** The commands that plugin.yml declares, by name; the host fills it. */
	public final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** The plug-in's config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Reads only the jar's config.yml, not Bukkit's copy in the data folder.
			config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"));
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
