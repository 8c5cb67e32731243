/*
 * Handles /money: list shows the sender's balance, list <player> another player's, add <player>
 * <amount> moves coins from sender to target, and remove <player> <amount> takes from the target.
 * Targets come from Bukkit.getPlayer, so they must be online.
 */
package fr.galnorix.ranksystem.getCommand;

import fr.galnorix.ranksystem.SqlConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdCoins implements CommandExecutor{
	
	
	private SqlConnection sql;
	
	public CmdCoins(SqlConnection sql) {
		this.sql = sql;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
	
		Player p = (Player) sender;
		
		if(args.length == 0) {
			p.sendMessage("§cErreur, il n'y a pas assez d'arguments !");
			return true;
		}
		
		if(args.length==1) {
			if(args[0].equalsIgnoreCase("list")) {
				p.sendMessage("§6Voici votre argent: §b" + sql.getBalance(p) + "Helecoins§6.");				
			}
			return true;
		}
		
		if(args.length == 3) {
			if(args[0].equalsIgnoreCase("add")) {
				Player cible = Bukkit.getPlayer(args[1]);
				// A non-numeric amount makes Integer.valueOf throw NumberFormatException.
				int monnaie = Integer.valueOf(args[2]);
				if(cible != null) {	
					// The sender's balance must cover the amount: with 500 coins, add Bob 200
					// removes 200 from the sender, then adds 200 to Bob.
					if(sql.getBalance(p) >= monnaie) {
					p.sendMessage("§6" + monnaie + "§bHeleCoins §6ont été envoyés au compte de §b" + cible.getName() + " §6!");
					cible.sendMessage("§6" + monnaie + "Helecoins ont été ajoutés à votre compte !");
					sql.removeMoney(p, monnaie);
					sql.addMoney(cible, monnaie);
					return true;
					}
					p.sendMessage("§cVous n'avez pas l'argent nescessaire !");
					return true;
				}
				if(cible == null) {
					p.sendMessage("§cLe joueur n'est pas connecté ! :(");
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("remove")){
					Player cible = Bukkit.getPlayer(args[1]);
					int monnaie = Integer.valueOf(args[2]);
					if(cible != null) {
						p.sendMessage("§6" + monnaie + "§bHeleCoins §6ont été retirés au compte de §b" + cible.getName() + " §6!");
						// Takes from the target without checking any balance.
						sql.removeMoney(cible, monnaie);
						return true;
					}
					if(cible == null) {
						p.sendMessage("§cLe joueur n'est pas connecté ! :(");
						return true;
					}
			}
			
		}
		
		// Reached with two arguments, or three or more when the first is not add or remove; list
		// <player> reads args[1], and every other case returns false.
		if(args[0].equalsIgnoreCase("list")) {
			Player cible = Bukkit.getPlayer(args[1]);
			if(cible != null) {
				p.sendMessage("§6Voici le nombre d'argent que possède §B" + cible.getName() + ": " + sql.getBalance(cible));
				return true;
			}
			if(cible == null) {
				p.sendMessage("§cLe joueur n'est pas connecté ! :(");
				return true;
				}
			
		}
		return false;
		
	}

}
