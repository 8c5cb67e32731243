/*
 * Handles the /guilde command for a player. With no arguments it prints help, with one argument it
 * runs info, leave or delete, and with two it runs create, color, invite, gift, tag or join.
 * Membership, guild grade, balances, tag and colour are all read and written through the
 * SqlConnection given to the constructor. Leave and delete take two calls: the first records the
 * player in choicel or choicedg and asks again, and the second acts. Invites are kept in choicej
 * by guild name, and join succeeds only for the player stored under that name.
 */
package fr.galnorix.ranksystem.getCommand;

import fr.galnorix.ranksystem.SqlConnection;
import fr.galnorix.ranksystem.grade.Ggrade;
import fr.galnorix.ranksystem.task.ChoiceJoin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdGuilde implements CommandExecutor

{//Guilde
	private SqlConnection sql;
	
	/**
	 * Maps a guild name to its invited player, so a second invite from the same guild replaces the
	 * first. ChoiceJoin receives this executor and the guild name on each invite.
	 */
	public Map<String, Player> choicej = new HashMap<>();//Liste de choix des invitations >
	/**
	 * Receives each guild name created through this command.
	 */
	public List<String> guildes = new ArrayList<String>();
	/**
	 * A founder's presence here means a delete request is waiting for the confirming second call.
	 */
	public Map<Player,String> choicedg = new HashMap<>();
	/**
	 * Pending leave requests, keyed by guild name with the leaving player as value. Presence of
	 * the player marks the first call as done.
	 */
	public Map<String, Player> choicel = new HashMap<>();
	public CmdGuilde(SqlConnection sql){
		this.sql = sql;
	}

	
	public boolean onCommand(CommandSender sender, Command cmd , String msg, String[] args)
	{
		Player p = ((Player)sender);
		if (args.length == 0)
		{
			p.sendMessage("§cVoici les commandes associées à la recherche [guilde];");
			p.sendMessage("§7/§3guilde create §7<guilde> - Créer votre propre guilde.");
			p.sendMessage("§7/§3guilde delete §7- Détruire votre guilde.");
			p.sendMessage("§7/§3guilde invite §7<joueur> - Inviter un joueur à rejoindre votre guilde.");
			p.sendMessage("§7/§3guilde join §7<guilde> - Rejoindre une guilde par invitation");
			p.sendMessage("§7/§3guilde leave §7- Quitter une guilde en étant non-propriétaire.");
			p.sendMessage("§7/§3guilde info §7- Voir les informations concernants votre guilde.");
			p.sendMessage("§7/§3guilde gift §7<montant> - Transférer une somme d'argent à la guilde.");
			p.sendMessage("§7/§3guilde tag §7<tag> - Mettre un nouveau Tag.");
			p.sendMessage("§7/§3guilde color §7<color> - Mettre une nouvelle couleur au Tag.");
			
			return true;
		}
		if (args.length == 1)
		{
			// Looked up once before dispatch and used by info.
			String guilde = sql.getGuilde(p);
			if (args[0].equalsIgnoreCase("info"))
			{
				if (sql.hasGuilde(p) == 1){
					p.sendMessage("§6Voici les informations concernants votre guilde:");
					p.sendMessage("§7Nom: §c"+guilde.toString()+ "§7, Tag: §d"+sql.getTag(guilde));
					p.sendMessage("§7Niveau: §B"+sql.getXp(guilde)+ "§7- §7Compte: §6"+sql.getBalag(guilde));
					return true;
					
				}
				if (sql.hasGuilde(p) == 0){
					p.sendMessage("§cVous n'avez pas de guilde ! :(");
					return true;
				
				}
			}
			if (args[0].equalsIgnoreCase("leave"))
			{
				// Any guild grade below the founder's power may leave. The founder is refused
				// below.
				if (sql.getGradeG(p) < Ggrade.FONDATEUR.getPower()){
					if (choicel.containsValue(p)){
						p.sendMessage("§7Vous avez quitté la guilde §b"+sql.getGuilde(p).toString()+".");
						// Removes the first entry whose value is this player, clearing the
						// confirmation before the membership is dropped.
						choicel.values().remove(p);
						sql.removeGuilde(p);
						return true;
					}
					if (!choicel.containsValue(p)){
						if (sql.hasGuilde(p) == 1){
							p.sendMessage("§CÊtes-vous sûr de vouloir quitté votre guilde ? Si oui, retappez la commande.");
							choicel.put(sql.getGuilde(p), p);
							return true;
						}
						if (sql.hasGuilde(p) == 0){
							p.sendMessage("§cVous n'avez pas de guilde ! :(");
							return true;
						}
					}
					
				}
				
				if (sql.getGradeG(p) == Ggrade.FONDATEUR.getPower()){
					p.sendMessage("§cVous êtes le chef de la guilde, vous ne pouvez pas quitté votre guilde ! :'(");
					return true;
				}
				
			}
			// Only this if has an else, so a one-word argument other than delete that was not
			// answered by info or leave above ends on the unknown-command message.
			if (args[0].equalsIgnoreCase("delete"))
			{
				if (sql.getGradeG(p) == Ggrade.FONDATEUR.getPower())
				{
					if (!choicedg.containsKey(p)){
						if (sql.hasGuilde(p) == 1){
							p.sendMessage("§cVoulez-vous vraiment détruire votre guilde ? Retapez la commande pour effectuer l'action.");
							choicedg.put(p, sql.getGuilde(p));
							return true;
						}
						if (sql.hasGuilde(p) == 0){
							p.sendMessage("§cVous n'avez pas de guilde ! :(");
							return true;
						}
						
					}
					// On the confirming call, the pending entry is cleared and removeGuilde and
					// deleteGuilde are called on sql.
					if (choicedg.containsKey(p))
					{
						p.sendMessage("§7Votre guilde §b"+sql.getGuilde(p).toString()+" §7vient d'être §cdétruite !");
						sql.removeGuilde(p);
						choicedg.remove(p);
						sql.deleteGuilde(sql.getGuilde(p));
						return true;
						
					}
					
				}
				
				if (sql.getGradeG(p) < Ggrade.FONDATEUR.getPower()){
					p.sendMessage("§cVous n'avez pas la permission ! :( ");
					return true;
				
				}
				
			} else {
				p.sendMessage("§cCommande inconnue, tapez /guilde pour voir toutes les commandes !");
				return true;
			}
			
			
			
			return true;
		}
		if (args.length == 2){
			// Creating costs 1000 from the player's own balance. For example, a balance of 1500
			// leaves 500. The player must have no guild, and the name must not exist yet.
			if (args[0].equalsIgnoreCase("create")){
				String nameg =args[1];
				if (sql.hasGuilde(p) == 1){
					p.sendMessage("§cVous avez déjà une guilde ! ;(");
					return true;
				}
				if (sql.getBalance(p) >= 1000){
					if (sql.guildeExiste(nameg)) {
						p.sendMessage("§cLa guilde existe déjà !");
						return true;
					}
					if (!sql.guildeExiste(nameg)) {
						guildes.add(nameg);
						sql.removeMoney(p, 1000);
						// The creator is recorded at founder grade.
						sql.setGuilde(p, nameg, Ggrade.FONDATEUR.getPower());
						// Player data is saved and then reloaded through the plugin's dataManager
						// right after setGuilde, the same sequence join uses.
						sql.pl.dataManager.savePlayerData(p);
						sql.pl.dataManager.loadPlayerData(p);
						sql.createGuilde(nameg);
						p.sendMessage("§6La guilde §b"+nameg+" §6a bien été crée ! §b1000 HeleCoins §6ont été retiré à votre compte !");
						return true;
					}
				}
				if (sql.getBalance(p) < 1000){
					p.sendMessage("§cErreur, vous ne possédez pas l'argent nescessaire ! Il vous faut §b1000 HeleCoins §cor vous n'avez que §b"+sql.getBalance(p)+"HeleCoins.");
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("color")){
				// Needs at least ADMIN guild grade. The 1000 is taken from the guild account
				// (getBalag), not from the player.
				if (sql.getGradeG(p) < Ggrade.ADMIN.getPower()){
					p.sendMessage("§cVous n'avez pas la permission ! :(");
					return true;
				}
				int color =Integer.valueOf(args[1]);
				if (sql.hasGuilde(p) == 1){
					if (sql.getBalag(sql.getGuilde(p)) >= 1000){
						sql.setColor(color, sql.getGuilde(p));
						
						sql.removeBalag(sql.getGuilde(p), 1000);
						p.sendMessage("§7La couleur du §BTAG §7de votre guilde vient d'être changer ! Vous avez perdu §B1000 Helecoins §7dans votre §6coffre.");
						return true;
					}
					
					if (sql.getBalag(sql.getGuilde(p)) < 1000){
						p.sendMessage("§cVous n'avez pas les fonds nescessaires ! :(");
						return true;
					}
				}
				if (sql.hasGuilde(p) == 0){
					p.sendMessage("§cVous n'avez pas de guilde !");
					return true;
				}
				
			}
			if (args[0].equalsIgnoreCase("invite")){
				Player cible = Bukkit.getPlayer(args[1]);
				// Permission is checked before the target, so a player without MANAGER grade is
				// refused even for an offline name.
				if (sql.getGradeG(p) < Ggrade.MANAGER.getPower()){
					p.sendMessage("§cVous n'avez pas la permission ! :(");
					return true;
				}
				if (cible == null){
					p.sendMessage("§cErreur, le joueur n'existe pas ou n'est pas en ligne");
					return true;
				}
				if (cible != null){
					cible.sendMessage("§7Vous venez de recevoir une invitation à rejoindre la guilde §b"+sql.getGuilde(p));
					p.sendMessage("§7Vous venez d'envoyer une invitation à §c"+cible.getName());
					choicej.put(sql.getGuilde(p), cible);
					// Starts a ChoiceJoin task with no delay, repeating every 20 server ticks,
					// bound to this executor and the inviter's guild name.
					new ChoiceJoin(this, sql.getGuilde(p)).runTaskTimer(sql.pl, 0, 20);
					return true;
					
				}
				
			}
			if (args[0].equalsIgnoreCase("gift")){
				// Moves money from the player to the guild account. For a balance of 300, a gift
				// of 200 leaves 100 and adds 200 to the guild, while 400 is refused. Zero passes
				// the negative check.
				int montant = Integer.valueOf(args[1]);
				if (sql.hasGuilde(p) == 0){
					p.sendMessage("§cVous n'avez pas de guilde ! :(");
					return true;
				}
				if (montant < 0){
					p.sendMessage("§cErreur, le montant doit être positif !");
					return true;
				}
					
				int comptej = sql.getBalance(p);
				if (comptej < montant){
					p.sendMessage("§cErreur, vous n'avez pas l'argent nescessaire !");
					return true;
				}
				sql.addBalg(sql.getGuilde(p), montant);
				sql.removeMoney(p, montant);
				p.sendMessage("§7Vous venez d'envoyer §b"+montant+ " §7à votre §6guilde !");
				return true;
			}
			if (args[0].equalsIgnoreCase("tag")){
				String tag = args[1];
				String guilde = sql.getGuilde(p);
				// Only the founder reaches the tag logic. A non-founder with a guild gets no reply
				// here and ends on the unknown-command message.
				if (sql.getGradeG(p) == Ggrade.FONDATEUR.getPower()){
					if (sql.hasGuilde(p) != 1){
						p.sendMessage("§cErreur, vous n'avez pas la permisson ! :(");
						return true;
					}
				
					// The length check counts characters, so any five-character string passes.
					// "ABCDE" is accepted and "ABCD" is refused. The change costs 2000 from the
					// guild account.
					if (tag.length() == 5){
						if (sql.getBalag(guilde) >= 2000){
							sql.setTag(guilde, tag);
							p.sendMessage("§7Voici votre nouveau TAG de guilde : §b"+tag+"§7, nous avons retiré §b2000 Helecoins §7de votre §6Compte de Guilde §7!");
							sql.removeBalag(guilde, 2000);
							
							return true;
						
						}	
						p.sendMessage("§cVotre guilde ne possède pas les moyens financiers pour modifier le tag !");
						return true;
						
					}
					if (tag.length() != 5){
						p.sendMessage("§cErreur, le tag ne peut comporter que cinq lettres !");
						return true;
					}
				}
				if (sql.hasGuilde(p) == 0){
					p.sendMessage("§cVous n'avez pas de guilde ! :(");
					return true;
				}
				
				
			}
			if (args[0].equalsIgnoreCase("join")){
				String guilde = args[1];
				// Calling equals on p keeps this false when the guild has no pending invite, since
				// get returns null. The invite entry is left in the map.
				if (p.equals(choicej.get(guilde))){
					sql.setGuilde(p, guilde, Ggrade.MEMBRE.getPower());
					sql.pl.dataManager.savePlayerData(p);
					sql.pl.dataManager.loadPlayerData(p);
					p.sendMessage("§7Vous avez rejoint la guilde §b"+sql.getGuilde(p)+ " §7en tant que §aMembre");
				
					return true;
				}
				p.sendMessage("§cVous n'avez aucune requête de guilde concernant cette guilde.");
				return true;
			}
			p.sendMessage("§cCommande inconnue, tapez /guilde pour voir toutes les commandes !");
			return true;
		}
		// More than two arguments return false, which makes Bukkit show the command's usage text.
		return false;
	}
}
