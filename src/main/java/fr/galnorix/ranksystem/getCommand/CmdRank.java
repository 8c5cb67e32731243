/*
 * Handles /rank. "def" gives an online player a rank permanently, and "temp" gives it for a number
 * of hours plus days. The rank name is matched in any case against the Rank enum, stored through
 * main.sql.setRank, and then followed by a direct UPDATE on the joueurs table keyed by the
 * player's UUID. That update writes hasexpirerank as 0 for def and 1 for temp, and for temp also
 * sets expiredate to the current time plus the computed hours.
 */
package fr.galnorix.ranksystem.getCommand;

import fr.galnorix.ranksystem.Main;
import fr.galnorix.ranksystem.grade.Rank;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdRank implements CommandExecutor
{//Rank
	/**
	 * Used only to reach main.sql and its connection.
	 */
	private Main main;//Importer le plugin Main.
	
	public CmdRank(Main main) {
		this.main = main;
	  }
	  public boolean onCommand(final CommandSender sender, final Command cmd, final String msg, final String[] args) {
		    if (cmd.getName().equalsIgnoreCase("rank"))
		    {
		      if (args.length == 0)//Si il n'y a pas d'arguments.
		      {
		        sender.sendMessage("§cErreur, voici les commandes pour la recharche [grade]:");
		        sender.sendMessage("/rank def <player> <nomdugrade> §e- §7Donner un grade définitivement.");
		        sender.sendMessage("/rank temp <player> <nomdugrade> <heure> <jour> §e- §7Donner un grade temporairement.");
		        return true;
		      }
		      if (args.length >= 1)//Si il y a au moins un argument.
		      {
		        if (args[0].equalsIgnoreCase("def")) //Si l'argument et = à def.
		        {
		          if (args.length < 3) {//Si il n'y a pas assez d'arguments.
		            sender.sendMessage("§cErreur, il n'y a pas assez d'arguments,");
		            sender.sendMessage("§c/rank def <player> <nomdugrade>.");
		            return true;
		          }
		          final Player cible = Bukkit.getPlayer(args[1]);
		          // An unknown name yields null from getPlayer, which the online list never
		          // contains, so both cases get this message.
		          if (!Bukkit.getOnlinePlayers().contains(cible)) {
		            sender.sendMessage("§cLe joueur " + args[1] + " n'existe pas ou n'est pas en ligne.");//Si le joueur n'est pas connecté.
		            return true;
		          }
		          
		          String rankName = args[2];//Définir le grade avec le String args[2].
		          if (rankName == null) {//Si le grade n'y est pas.
		            sender.sendMessage("§cLe grade sélèctionner n'éxiste pas");
		            return true;
		          }
		          if (rankName != null)
		          {
		            Rank rankselect;
		            try {
		            	// Upper-casing lets any case of a constant's name match. A name with no
		            	// constant throws IllegalArgumentException, which is caught and answered.
		            	rankselect = Rank.valueOf(rankName.toUpperCase());////Définir le rank par rapport à l'ENUM Rank.
		            } catch (IllegalArgumentException e) {
		            	sender.sendMessage("§cLe grade sélèctionner n'éxiste pas");
		            	return true;
		            }
		            if (rankselect != null)
		            {
		            	main.sql.setRank(cible, rankselect);
		              sender.sendMessage("§6Vous venez de donner le grade §b" + args[2] + "§6 au joueur : §b" + args[1] + "§6.");
		              cible.sendMessage("§6Vous venez de recevoir le grade §b" + args[2] + "§6.");
		              // Définir en BDD 'hasexpirerank' à 0.
		              try {
		            	  // Writing 0 here marks the rank as permanent, so any expiry left from an
		            	  // earlier temp grant is switched off.
		            	  PreparedStatement rs = main.sql.getConnection().prepareStatement("UPDATE joueurs SET hasexpirerank = ? WHERE uuid = ? ");
		            	  rs.setInt(1, 0);
		            	  rs.setString(2, cible.getUniqueId().toString() );
		            	  rs.executeUpdate();
		            	  rs.close();
		              } catch (SQLException e) {
		            	  e.printStackTrace();
		              }
		              
		          }
		       }
		       return true;
		     }
		    // Reached only when the first word is not def, because the def branch always returns.
		    if (args[0].equalsIgnoreCase("temp")) //Donner un grade temporairement.
	        {
	          if (args.length < 5)
	          {
	            sender.sendMessage("§cErreur, il n'y a pas assez d'arguments,");
	            sender.sendMessage("§c/rank temp <player> <nomdugrade> <heure> <jour>.");
	            return true;
	          }
	          final Player cible = Bukkit.getPlayer(args[1]);
	          if (!Bukkit.getOnlinePlayers().contains(cible)) {
	            sender.sendMessage("§cLe joueur " + args[1] + " n'existe pas ou n'est pas en ligne.");
	            return true;
	          }
	          String rankName = args[2];
	          if (rankName != null)
	          {
	            Rank rankselect;
	            try {
	              rankselect = Rank.valueOf(rankName.toUpperCase());
	            } catch (IllegalArgumentException e) {
	              sender.sendMessage("§cLe grade sélèctionner n'éxiste pas");
	              return true;
	            }
	            if ((rankselect != null) && (args[3] != null) && (args[4] != null))
	            {
	              int hours, days;
	              try {
	                hours = Integer.valueOf(args[3]);
	                days = Integer.valueOf(args[4]);
	              } catch (NumberFormatException e) {
	                sender.sendMessage("§cErreur, les heures et les jours doivent être des nombres.");
	                return true;
	              }
	              // Total duration in hours. For example, 5 hours and 2 days give 5 + 2 × 24 = 53.
	              int time = hours + days * 24;
	              main.sql.setRank(cible, rankselect);
	              sender.sendMessage("§6Vous venez de donner le grade §b" + args[2] + " §6au joueur: §9" + args[1] + "§6.");
	              cible.sendMessage("§9Vous venez de recevoir le grade §b" + args[2] + "§6.");
	              try
	              {
	                // The hour count is joined into the SQL text as a parsed int, so only a number
	                // can appear there. DATE_ADD and NOW are evaluated by the database.
	                PreparedStatement rs = main.sql.getConnection().prepareStatement("UPDATE joueurs SET hasexpirerank = ?, expiredate = DATE_ADD(NOW(), INTERVAL "+time+" HOUR) " +  "WHERE uuid = ? ");
	                
	                rs.setInt(1, 1);
	                rs.setString(2, cible.getUniqueId().toString());
	                rs.executeUpdate();
            	  	rs.close();
	              } catch (SQLException e) {
	            	  // The rank is already set by setRank before this update, so a failed update
	            	  // only prints the stack trace and leaves the new rank in place.
	            	  e.printStackTrace(); } } }
	          return true;
	        }
		      
		      
		    }
		      
		    // Any first word other than def or temp ends here with no message.
		    return true;
		    }


// Reached only when the command name is not "rank".
return false;
  }
}
