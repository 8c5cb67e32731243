/*
 * Restores health and food for the sender, or for a named online player. An optional number sets
 * the target's health in hearts instead of filling it. Both forms need the galnorix.heal
 * permission.
 */
package fr.galnorix.ranksystem.getCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdHeal implements CommandExecutor

{//Heal
	public boolean onCommand(CommandSender sender, Command cmd , String msg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("heal")) {
			if (args.length == 0) {
				if (sender instanceof Player) {
					Player p = (Player)sender;
					if (p.hasPermission("galnorix.heal")) {
						// Health is set to the player's maximum, and food and saturation to 20.
						p.setHealth(p.getMaxHealth());
						p.setFoodLevel(20);
						p.setSaturation(20.0f);
						p.sendMessage("§7Vous avez été healé !");
					}
					else {
						p.sendMessage("§cTu n'as pas la permission");
					}
				}
				else {
					sender.sendMessage("§cSeulement les joueurs InGame peuvent exécuter cette commande.");
				}
			}
			// This branch checks the sender's permission, not a player cast, so the console can
			// heal others.
			if (args.length >= 1) {
				if (sender.hasPermission("galnorix.heal")) {
					final Player cible = Bukkit.getPlayer(args[0]);
					// getPlayer gives null for an unknown name, and contains(null) is false, so
					// unknown and offline names share the same error.
					if (Bukkit.getOnlinePlayers().contains(cible)) {
						if (args.length == 1) {
							cible.setHealth(cible.getMaxHealth());
							cible.setFoodLevel(20);
							cible.setSaturation(20.0f);
							cible.sendMessage("§7Vous avez été healé par: §6" + sender.getName());
							sender.sendMessage("§7Vous avez healé le joueur: §6" + cible.getName());
						}
						else if (args.length == 2) {
							try {
								// Health is counted in half-hearts, so the heart count is doubled.
								// "3.5" becomes 7.0, and with a maximum of 20 the accepted input
								// runs from 0 to 10.
								final double health = Double.parseDouble(args[1]) * 2;
								if (health >= 0 && health <= cible.getMaxHealth()) {
									cible.setHealth(health);
									cible.setFoodLevel(20);
									cible.setSaturation(20.0f);
									cible.sendMessage("§7Niveau de santé mis à §6" + cible.getHealth() / 2.0);
									sender.sendMessage("§7Vous avez changé le niveau de santé de: §6" + cible.getName());
								}
								else {
									sender.sendMessage("§cErreur: La vie du joueur est de §7" + cible.getMaxHealth() / 2.0 + " §4maximum.");
								}
							}
							catch (NumberFormatException nfe) {
								sender.sendMessage("§cErreur: La vie d'un joueur ne peut pas être une chaîne de caractère.");
							}
						}
						else {
							sender.sendMessage("§cErreur: Commande inconnue. Utilises, /heal [<player>] [<coeurs>]");
						}
					}
					else {
						sender.sendMessage("§cErreur: Le joueur: §6" + args[0] + " §cn'est pas connecté");
					}
				}
				else {
					sender.sendMessage("§cErreur: Tu n'as pas la permission");
				}
			}
		}
		
		// Always returns true, so Bukkit never prints the usage text for this command.
		return true;
	}
}
