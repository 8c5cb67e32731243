// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit;

public enum Material {
	COMPASS
}
