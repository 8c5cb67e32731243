/*
 * Runs the plugin's lobby rules and wires its parts together. onEnable opens the SQL connection
 * from the config, registers listeners, binds command executors and loads active bans into bannis,
 * which onLogin checks to refuse banned players. Joining players are reset, given accounts, loaded
 * into the data manager and sent to a fixed spawn, and their data is saved on quit. Chat is
 * formatted with rank and guild tag and also collects new guild tags. The other handlers block
 * hunger, damage to players, drops, inventory transfers and building by ranks other than ADMIN and
 * BUILDER.
 */
package fr.galnorix.ranksystem;

import fr.galnorix.ranksystem.cache.BanPlayerData;
import fr.galnorix.ranksystem.cache.PlayerData;
import fr.galnorix.ranksystem.cache.PlayerDataManager;
import fr.galnorix.ranksystem.getCommand.CmdBan;
import fr.galnorix.ranksystem.getCommand.CmdCoins;
import fr.galnorix.ranksystem.getCommand.CmdGuilde;
import fr.galnorix.ranksystem.getCommand.CmdHeal;
import fr.galnorix.ranksystem.getCommand.CmdPlugin;
import fr.galnorix.ranksystem.getCommand.CmdRank;
import fr.galnorix.ranksystem.getCommand.CmdSpawn;
import fr.galnorix.ranksystem.getServer.ItemSpawn;
import fr.galnorix.ranksystem.grade.Rank;
import fr.galnorix.ranksystem.grade.colortag;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	private CmdGuilde cmg;
	public SqlConnection sql;
	
	public PlayerDataManager dataManager = new PlayerDataManager(this);
	public Map<Player, PlayerData> dataPlayers = new HashMap<>();
	
	/**
	 * Active bans keyed by player UUID, filled by loadBannedPlayers and CmdBan and emptied by
	 * unban; only UUID and reason are set on each entry, so an entry stays here until unban or the
	 * next enable, even past its expiry.
	 */
	public Map<UUID, BanPlayerData> bannis = new HashMap<>();
	// Players currently choosing a new guild tag through the chat
	public Map<Player, String> choicet = new HashMap<>();
	
	public List<Player> players = new ArrayList<>();
	
	public static Main instance;

	public static Main getInstance() {
	return instance;
	}	
	
	public CmdBan cmdBan = new CmdBan(this);
	public CmdHeal cmdHeal = new CmdHeal();
	
	public CmdSpawn cmdSpawn = new CmdSpawn();
	
	public List<Player> getPlayers(){
		return players;
	}
	
	public void onEnable() {
		
		// Built from the database.host, database.name, database.user and database.password config
		// keys; connection() must run before loadBannedPlayers and any handler that queries sql.
		this.sql = new SqlConnection(this, "jdbc:mysql://" , getConfig().getString("database.host") , getConfig().getString("database.name") , getConfig().getString("database.user") , getConfig().getString("database.password"));
			sql.connection();
			System.out.println("§cPlugin allumé même si ce n'est pas une information très très importante");
	
		
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getServer().getPluginManager().registerEvents(new ItemSpawn(this), this);
		this.getCommand("tempban").setExecutor(this.cmdBan);
		
		// Assigned only after the listeners and the tempban executor are registered, so
		// getInstance returns null to anything reached earlier.
		instance = this;
		
		this.getCommand("money").setExecutor(new CmdCoins(sql));
		this.cmg = new CmdGuilde(sql);
		this.getCommand("g").setExecutor(this.cmg);
		
		this.getCommand("bandef").setExecutor(this.cmdBan);
		this.getCommand("unban").setExecutor(this.cmdBan);
		
		this.getCommand("spawn").setExecutor(this.cmdSpawn);
		
		this.getCommand("heal").setExecutor(this.cmdHeal);
		this.getCommand("plugins").setExecutor(new CmdPlugin());
		
		this.getCommand("rank").setExecutor(new CmdRank(this));
		
		loadBannedPlayers();
		
		this.getCommand("guilde").setExecutor(this.cmg);
		
	}
	
	public void onDisable() {
		System.out.println("§cPlugin éteint même si c'est pas une information très très importante");
		sql.disconnect();
		
	}
	
	private void loadBannedPlayers() {
		try {
			// Keeps only rows whose expiredate compares later than the current date, so expired
			// bans are not loaded.
			PreparedStatement q = sql.getConnection().prepareStatement("SELECT uuid, reason, expiredate FROM bannis WHERE CURDATE() < expiredate");
			ResultSet resultat = q.executeQuery();
			while(resultat.next()) {
				UUID uuid = UUID.fromString(resultat.getString("uuid"));
				String reason = resultat.getString("reason");
				BanPlayerData ban = new BanPlayerData();
				ban.setReason(reason);
				ban.setUuid(uuid);
				this.bannis.put(uuid, ban);
			}
			q.execute();
			q.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println(this.bannis.size() + " joueurs ont été bannis sur le serveur !");
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		BanPlayerData ban = bannis.get(e.getPlayer().getUniqueId());
		if(ban != null) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cVous êtes banni :" + ban.getReason());
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// The inventory is emptied on every join, so nothing carried survives a reconnect.
		p.getInventory().clear();
		
		players.add(p);
		
		sql.createAccount(p);
		sql.createAccountG(p);
		
		dataManager.loadPlayerData(p); 
		
		p.setGameMode(GameMode.ADVENTURE);
		World w = Bukkit.getWorld("world");
		// Fixed spawn in the world named world, at -260.5, 63, 69.5, facing yaw 90, pitch 0.
		Location l = new Location(w, -260.50 , 63 , 69.50 , 90 , 0 );
		p.teleport(l);
		// A maximum health of 2 points is a single heart.
		p.setMaxHealth(2);
		p.sendMessage("§6Bienvenu(e) à toi sur §bHauzanya");
		Rank r = this.sql.getRank(p);
		p.setPlayerListName(r.getName() + p.getName());
		
		
	
		// JOUEUR joins are silent, rank power 2 or more gets a custom announcement, and any other
		// rank keeps the default join message.
		if(r == Rank.JOUEUR) {
			e.setJoinMessage(null);	
		}
		
		if(r.getPower() >= 2) {
			e.setJoinMessage(r.getName() + p.getName() + " §6§o" + "vient de rejoindre notre lobby !");
		}
		
		cmg.guildes.add(this.sql.getGuilde(p));
	}
	
	@EventHandler
	public void onFaim(FoodLevelChangeEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		e.setQuitMessage(null);
		players.remove(e.getPlayer());
		dataManager.savePlayerData(e.getPlayer());
	}
	
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
	    Player p = e.getPlayer();
	    Rank rank = sql.getRank(p);
	    colortag ct = sql.getColor(sql.getGuilde(p));
	       
	    // A player in choicet is choosing a guild tag: exactly five characters, such as ABCDE,
	    // becomes the tag, costs the guild 1000 through removeBalag and ends the choice; any other
	    // length is refused and the player stays in choicet. Either way the message is not
	    // broadcast.
	    if(choicet.containsKey(p)) {
	    	if(e.getMessage().length() == 5) {
	    		
	    	sql.setTag(sql.getGuilde(p), e.getMessage());
	    	p.sendMessage("§7Votre §bTag §7vient d'être modifier avec succès !");
	    	sql.removeBalag(this.sql.getGuilde(p), 1000);
	    	choicet.remove(p);
	    	e.setCancelled(true);
	    	return;
	    	}
	    	p.sendMessage("§cIl doit y avoir cinq charactères ! :(");
	    	e.setCancelled(true);
	    	return;
	    	}
	    
	    // The message text is concatenated into the format string given to setFormat, which is
	    // applied as a Formatter pattern, so a % would be read as a format specifier.
	    if(e.getMessage().contains("%")) {
	    	p.sendMessage("§cLes messages de guildes sont pour bientôt en attendant, n'utilisez pas ce charactère.");
	    	e.setCancelled(true);
	    	return;
	    }
	    
	    // hasGuilde 0 gives rank name, player name and message; 1 prefixes the guild colour and
	    // [tag]; any other value keeps the default format.
	    if(this.sql.hasGuilde(p) == 0) {
	    	e.setFormat(rank.getName() + p.getName() + ": " + rank.getTag() + e.getMessage());
	    	return;
	    }
	    
	    if(this.sql.hasGuilde(p) == 1) {
	    	e.setFormat(ct.getTag() + "[" + sql.getTag(this.sql.getGuilde(p)) + "]" + rank.getName() + p.getName() + ": " + rank.getTag() + e.getMessage() );
	    	return;
	    }
	    
	}
	
	
	@EventHandler
	public void onPvp(EntityDamageEvent e) {
		Entity et = e.getEntity();
		if(et instanceof Player) {
			// Cancels every damage cause for players, not only hits from other players.
			e.setCancelled(true);
		}	
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		e.setCancelled(true);
	}
	
	
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Rank rank = this.sql.getRank(e.getPlayer());
		
		// Only ADMIN and BUILDER may break blocks; onPlace applies the same rule to placing.
		if((rank != Rank.ADMIN) && (rank != Rank.BUILDER)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Rank r = this.sql.getRank(e.getPlayer());
		if((r != Rank.ADMIN) && (r != Rank.BUILDER)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onMove(InventoryMoveItemEvent e) {
		// Blocks items moved between inventories by blocks or entities such as hoppers.
		e.setCancelled(true);
	}
	

}
