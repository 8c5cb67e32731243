/*
 * Greets each joining player and resets them for the lobby. It sends welcome lines, clears the
 * inventory, puts a named compass in slot 0, and restores health and food. It then sets adventure
 * mode and teleports the player to a fixed point in the world "world". Next it calls the database
 * to create the account, loads the player's data and reads the rank. The rank chooses the
 * broadcast join message.
 */
package fr.galnorix.ranksystem.getServer;

import fr.galnorix.ranksystem.Main;
import fr.galnorix.ranksystem.SqlConnection;
import fr.galnorix.ranksystem.grade.Rank;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemSpawn implements Listener {
	
	private SqlConnection sql;
	private Main main;
	
	public ItemSpawn(Main main) {
		this.main = main;
		// The connection is taken once from main at construction, while main.dataManager is read
		// on every join.
		this.sql = main.sql;
	}
	
	 @EventHandler
	    public void onJoin(PlayerJoinEvent e) {
			Player p = e.getPlayer();
		    p.sendMessage("§6Bienvenu§b(e) §6à toi sur §cGamioCraft §6!");
		    p.sendMessage("§7§o----------------------------------------");
		    p.sendMessage("§6Amis: §cBientôt !");
		    p.sendMessage("§7§o----------------------------------------");
		    // Clearing first leaves the compass as the only item the player holds after joining.
		    p.getInventory().clear();
		    ItemStack it = new ItemStack(Material.COMPASS);
		    ItemMeta im = it.getItemMeta();
		    im.setDisplayName("§6Menu Principale & Des Jeux");
		    im.setLore(Arrays.asList("§cOk", "§cOk", "§cok"));
		    it.setItemMeta(im);
		    p.getInventory().setItem(0, it);
		    p.updateInventory();
		    
		    p.setHealth(p.getMaxHealth());
		    p.setFoodLevel(20);
		    p.setGameMode(GameMode.ADVENTURE);
		    World w = Bukkit.getWorld("world");
		    // The .5 offsets on x and z place the player at the centre of the block.
		    Location l = new Location(w, 297.5, 87.0, 546.5);
		    p.teleport(l);
		    
		    sql.createAccount(p);
		    main.dataManager.loadPlayerData(p);
		    Rank r = sql.getRank(p);
		    
		    // Rank JOUEUR has power 0 and every other rank 10 or more, so exactly one of these two
		    // checks applies.
		    if(r == Rank.JOUEUR) {
		    	// A null join message means the server broadcasts nothing for this player.
		    	e.setJoinMessage(null);
		    }
		    // The display name already ends in a space, so VIP gives "§eVip " followed by the
		    // player name.
		    if(r.getPower() >= 2) {
		    	e.setJoinMessage(r.getName() + p.getName() + " §6§ovient de rejoindre notre lobby !");
		    }
	    }
}
