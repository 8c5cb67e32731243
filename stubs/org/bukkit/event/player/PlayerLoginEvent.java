// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
	public enum Result {
		ALLOWED, KICK_BANNED
	}

	public Result result = Result.ALLOWED;
	public String kickMessage;

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public void disallow(Result result, String message) {
		this.result = result;
		kickMessage = message;
	}
}
