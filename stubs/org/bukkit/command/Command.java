// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.command;

import java.util.List;

/** A command of plugin.yml. */
public class Command {
	private final String name;
	public final List<String> aliases;
	public CommandExecutor executor;

	public Command(String name, List<String> aliases) {
		this.name = name;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
