// Stand-in for the Bukkit server API, written for the console host: only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player: online once the host has joined it, otherwise only known by name. */
public class Player implements CommandSender, OfflinePlayer, Entity {
	private final String name;
	private final UUID uuid;
	public final PlayerInventory inventory = new PlayerInventory();
	public GameMode gameMode = GameMode.SURVIVAL;
	public Location location = new Location(Bukkit.getWorld("world"), 0, 64, 0);
	public String playerListName;
	public double maxHealth = 20, health = 20;
	public int foodLevel = 20;
	public float saturation;

	public Player(String name) {
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Player getPlayer() {
		return Bukkit.getPlayer(name);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * This stub ignores the permission argument, so an op has every permission and no one else has
	 * any, unlike Bukkit, which checks the named permission.
	 */
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().ops.contains(name);
	}

	public void kickPlayer(String message) {
		System.out.println("[" + name + "] kicked: " + message);
		Bukkit.getServer().quit(this);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Empty in this stub, whereas Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.world;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/** A health above the new maximum comes down to it. */
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("health must be between 0 and " + maxHealth);
		}
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}
