/*
 * Copies a player's rows into main.dataPlayers when loading and writes the cache back through
 * SqlConnection.updatePlayerData when saving; main.sql must be connected.
 */
package fr.galnorix.ranksystem.cache;

import fr.galnorix.ranksystem.Main;
import fr.galnorix.ranksystem.grade.Ggrade;
import fr.galnorix.ranksystem.grade.Rank;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class PlayerDataManager {
	
	private Main main;
	
	public PlayerDataManager(Main main) {
		this.main = main;
	}
	
	// Reads the player's values into main.dataPlayers; a temporary rank past its date falls back to JOUEUR first.
	public void loadPlayerData(Player p) {
		String uuid = p.getUniqueId().toString();
		try {
			// Runs before the SELECT so the fallback rank is what gets cached; NOW() is the
			// database clock.
			PreparedStatement q = main.sql.getConnection().prepareStatement("UPDATE joueurs SET grade = ?, hasexpirerank = 0 WHERE uuid = ? AND hasexpirerank = 1 AND expiredate < NOW()");
			q.setInt(1, Rank.JOUEUR.getPower());
			q.setString(2, uuid);
			q.executeUpdate();
			q.close();
			
			// The LEFT JOIN keeps a player with no membres row: guilde reads null, and getInt
			// turns SQL NULL into 0 for gradeg and hasguilde.
			q = main.sql.getConnection().prepareStatement("SELECT coins, grade, guilde, gradeg, hasguilde FROM joueurs LEFT JOIN membres USING (uuid) WHERE uuid = ?");
			q.setString(1, uuid);
			ResultSet resultat = q.executeQuery();
			// With no joueurs row nothing is put in the map, and the SqlConnection getters then
			// lack data for this player.
			if(resultat.next()) {
				PlayerData data = new PlayerData();
				data.setCoins(resultat.getInt("coins"));
				data.setRank(Rank.powerToRank(resultat.getInt("grade")));
				data.setGuilde(resultat.getString("guilde"));
				data.setGradeg(Ggrade.powerToRank(resultat.getInt("gradeg")));
				data.setHasguilde(resultat.getInt("hasguilde"));
				main.dataPlayers.put(p, data);
			}
			q.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void savePlayerData(Player p) {
		main.sql.updatePlayerData(p);
	}

}
