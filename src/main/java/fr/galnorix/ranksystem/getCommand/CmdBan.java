/*
 * Executes tempban, bandef and unban from one class, chosen by command name. Bans are written both
 * to the bannis table and to Main.bannis, the map onLogin checks, and unban removes from both.
 * tempban is matched with endsWith, the others with equalsIgnoreCase, and any other name returns
 * false.
 */
package fr.galnorix.ranksystem.getCommand;

import fr.galnorix.ranksystem.Main;
import fr.galnorix.ranksystem.cache.BanPlayerData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdBan implements CommandExecutor{
	
	private Main main;
	
	public CmdBan(Main main) {
		this.main = main;
	}


	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(cmd.getName().endsWith("tempban")) {
			if(args.length == 0) {
				sender.sendMessage("§cErreur, Vous devez écrire /tempban <player> <hours> <days> .");
			}
			
			// With one or two arguments only the offline-player lookup runs; a ban needs player,
			// hours and days.
			if(args.length >= 1) {
				OfflinePlayer cible = Bukkit.getOfflinePlayer(args[0]);
				StringBuilder raison = new StringBuilder("");
				if(args.length >= 3 && args[1] != null  && args [2] != null) {
					int hours, days;
					try {
						hours = Integer.valueOf(args[1]);
						days = Integer.valueOf(args[2]);
					} catch (NumberFormatException e) {
						sender.sendMessage("§cErreur, les heures et les jours doivent être des nombres.");
						return true;
					}
					
					// Total hours: for /tempban Bob 5 2, time is 5 + 2 * 24 = 53.
					int time = hours+(days*24);
					
					// The online target is kicked before banPlayer checks for an existing ban, so
					// the kick happens even when the ban is refused.
					if(Bukkit.getOnlinePlayers().contains(cible)) {
					Player p = cible.getPlayer();
					p.kickPlayer("Vous avez été ban " + raison.toString());
					}
				banPlayer(sender, cible, raison.toString(), false, time);
				}
			}
			
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("bandef")) {
			if(args.length == 0) {
				sender.sendMessage("§cErreur, Vous devez écrire /bandef <player> <raison> .");
			}
			
			if(args.length >= 1) {
				OfflinePlayer cible = Bukkit.getOfflinePlayer(args[0]);	
				StringBuilder raison = new StringBuilder("");
				
				if (args.length >= 2) {
					// Joins every argument but the first, each with a leading space: /bandef Bob
					// spam chat gives " spam chat". The test compares references, skipping the
					// args[0] object itself.
					for(String morceau : args) {
						if (args[0] != morceau) {
							raison.append(" "+ morceau);
						}
					}
				}
				
				if(Bukkit.getOnlinePlayers().contains(cible)) {
					Player p = cible.getPlayer();
					p.kickPlayer("§6Vous avez banit §b"+ cible.getName() + " pour §b" + raison.toString());
				}			
				
				banPlayer(sender, cible, raison.toString(), true, 0);
			}
		return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("unban")) {
			if(args.length == 0) {
				sender.sendMessage("§cErreur, veuillez tapez /unban <joueur> .");
			}
			// Exactly one argument is required; with more, unban does nothing.
			if(args.length == 1) {
				OfflinePlayer cible = Bukkit.getOfflinePlayer(args[0]);
				unbanPlayer(sender, cible);
			}
		return true;
		}
		return false;
	}
	
	
	private void banPlayer(CommandSender sender, OfflinePlayer cible, String raison, boolean isDefinitif, int time) {
		// Refuses a second ban while the UUID is in the map, whatever the database holds.
		if(this.main.bannis.containsKey(cible.getUniqueId())) {
			sender.sendMessage("§cErreur, le joueur est deja banit !");
			return;
		}
		
		UUID uuid = cible.getUniqueId();
		sender.sendMessage("§c6Vous avez banit le joueur §b" + cible.getName() + " §6pour la raison: §b" + raison);
		
		// Permanent bans expire after 100 years, temporary ones after time hours, added to NOW()
		// by DATE_ADD in the insert.
		String interval = "100 YEAR";
		if(!isDefinitif) {
			interval = time + " HOUR";
		}
		
		try {
			PreparedStatement q = main.sql.getConnection().prepareStatement("INSERT INTO bannis(uuid,reason,expiredate) VALUES (?,?,DATE_ADD(NOW(), INTERVAL "+interval+"))");
			q.setString(1, uuid.toString());
			q.setString(2, raison);
			q.execute();
			q.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// The map entry is added even if the insert failed, so the ban holds until the next
		// enable.
		BanPlayerData ban = new BanPlayerData();
			ban.setUuid(uuid);
			ban.setReason(raison);
			this.main.bannis.put(uuid, ban);
	}
	
	private void unbanPlayer(CommandSender sender, OfflinePlayer cible) {
		UUID uuid = cible.getUniqueId();
		if(!this.main.bannis.containsKey(uuid)) {
			sender.sendMessage("§cErreur, le joueur " + cible.getName() + " nest pas banit !");
			return;
		}
		
		// The map entry goes first; if the delete then fails, the row stays and loadBannedPlayers
		// restores the ban at the next enable.
		this.main.bannis.remove(uuid);	
		sender.sendMessage("§6Le joueur §b" + cible.getName() + " §6a été déban !");
		try {
			PreparedStatement q = main.sql.getConnection().prepareStatement("DELETE FROM bannis WHERE uuid = ?");
			q.setString(1, uuid.toString());
			q.execute();
			q.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
