// Stand-in for a Bukkit server: a console host that loads the plug-in of plugin.yml as a server
// does, then runs the lines it reads from standard input (their syntax is in the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
	public final Server server = new Server();
	public final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** Creates the main class of plugin.yml, hands it its commands and enables it. */
	@SuppressWarnings("unchecked")
	public ConsoleHost() throws ReflectiveOperationException {
		Bukkit.server = server;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			plugin.commands.put(command.getKey(), new Command(command.getKey(), aliases == null ? Collections.<String>emptyList() : (List<String>) aliases));
		}
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		ConsoleHost host = new ConsoleHost();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line = in.readLine();
		while (host.line(line == null ? "stop" : line)) {
			line = in.readLine();
		}
		System.exit(0);
	}

	/** Runs one line; false once the plug-in is disabled by "stop". */
	public boolean line(String line) {
		String[] words = line.trim().split(" +");
		String name = words.length > 1 ? words[1] : "";
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				plugin.onDisable();
				return false;
			case "join":
				join(new Player(name));
				break;
			case "quit":
				server.quit(player(name));
				break;
			case "op":
				server.ops.add(name);
				break;
			case "wait":
				for (long tick = 20 * Long.parseLong(name); tick > 0; tick--) {
					server.tick();
				}
				break;
			case "break":
				fire(line, new BlockBreakEvent(player(name)));
				break;
			case "place":
				fire(line, new BlockPlaceEvent(player(name)));
				break;
			case "drop":
				fire(line, new PlayerDropItemEvent(player(name)));
				break;
			case "hurt":
				fire(line, new EntityDamageEvent(player(name)));
				break;
			case "hunger":
				fire(line, new FoodLevelChangeEvent(player(name)));
				break;
			case "hopper":
				fire(line, new InventoryMoveItemEvent());
				break;
			default:
				String text = line.trim().substring(words[0].length()).trim();
				if (words[0].startsWith("/")) {
					command(console, line.trim().substring(1));
				} else if (text.startsWith("/")) {
					command(player(words[0]), text.substring(1));
				} else {
					chat(player(words[0]), text);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
		return true;
	}

	private Player player(String name) {
		Player p = Bukkit.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private void join(Player p) {
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		server.getPluginManager().callEvent(login);
		if (login.result != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println("[" + p.getName() + "] kicked: " + login.kickMessage);
			return;
		}
		server.players.put(p.getName(), p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, "§e" + p.getName() + " joined the game");
		server.getPluginManager().callEvent(event);
		if (event.getJoinMessage() != null) {
			server.broadcast(event.getJoinMessage());
		}
	}

	private void chat(Player p, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			// Bukkit formats the line with the player's display name and the event's message,
			// which listeners may change; this host uses getName() and the original text.
			server.broadcast(String.format(event.getFormat(), p.getName(), message));
		}
	}

	private void fire(String line, Event event) {
		server.getPluginManager().callEvent(event);
		System.out.println(line + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		for (Command command : plugin.commands.values()) {
			if (command.getName().equalsIgnoreCase(words[0]) || command.aliases.contains(words[0].toLowerCase())) {
				// An executor that answers false has the command's usage shown.
				if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("/" + words[0]);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
