/*
 * Keeps one JDBC connection, opened by connection() and closed by disconnect(); every other method
 * needs connection() to have run first. Player values are read from pl.dataPlayers, and each
 * setter changes the cached PlayerData and then rewrites both of the player's rows through
 * updatePlayerData. Guild values are not cached: each read queries guildes through guildeValue,
 * and each write runs its own statement through update. An SQLException is printed and swallowed,
 * so a failed write changes nothing and a failed read gives null or 0.
 */
package fr.galnorix.ranksystem;

import fr.galnorix.ranksystem.cache.PlayerData;
import fr.galnorix.ranksystem.grade.Ggrade;
import fr.galnorix.ranksystem.grade.Rank;
import fr.galnorix.ranksystem.grade.colortag;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * The database: accounts in joueurs and membres, guilds in guildes. A player's values are read
 * from the cache that PlayerDataManager loads at the join, and each change goes to both.
 */
public class SqlConnection {
	
	public Main pl;
	private Connection connection;
	private String urlbase, host, database, user, pass;
	
	public SqlConnection(Main pl, String urlbase, String host, String database, String user, String pass) {
		this.pl = pl;
		this.urlbase = urlbase;
		this.host = host;
		this.database = database;
		this.user = user;
		this.pass = pass;
	}
	
	public void connection() {
		try {
			connection = DriverManager.getConnection(urlbase + host + "/" + database, user, pass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void disconnect() {
		try {
			if(connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public Connection getConnection() {
		return connection;
	}
	
	/**
	 * Binds values in order to placeholders 1..n, so the arguments must follow the order of the ?
	 * marks in the query.
	 */
	private void update(String query, Object... values) {
		try {
			PreparedStatement q = connection.prepareStatement(query);
			for(int i = 0; i < values.length; i++) {
				q.setObject(i + 1, values[i]);
			}
			q.executeUpdate();
			q.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// The first column of the guild's row, or null when there is no such guild.
	private Object guildeValue(String column, String guilde) {
		try {
			PreparedStatement q = connection.prepareStatement("SELECT " + column + " FROM guildes WHERE nom = ?");
			q.setString(1, guilde);
			ResultSet resultat = q.executeQuery();
			// When several rows match, only the first one is read.
			Object value = resultat.next() ? resultat.getObject(1) : null;
			q.close();
			return value;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private int guildeNumber(String column, String guilde) {
		Object value = guildeValue(column, guilde);
		// A missing guild or an SQL NULL gives 0. The column must be numeric for the Number cast,
		// and a value beyond int range wraps through intValue.
		return value == null ? 0 : ((Number) value).intValue();
	}
	
	/**
	 * Callers need the player to be in pl.dataPlayers, which only PlayerDataManager.loadPlayerData
	 * fills.
	 */
	private PlayerData data(Player p) {
		return pl.dataPlayers.get(p);
	}
	
	public void createAccount(Player p) {
		// MySQL's INSERT IGNORE skips a row that would break a unique key instead of raising an
		// error.
		update("INSERT IGNORE INTO joueurs(uuid) VALUES (?)", p.getUniqueId().toString());
	}
	
	public void createAccountG(Player p) {
		update("INSERT IGNORE INTO membres(uuid) VALUES (?)", p.getUniqueId().toString());
	}
	
	/**
	 * An UPDATE that matches no uuid changes nothing, so the rows must already exist through
	 * createAccount and createAccountG. Ranks are stored as their power numbers.
	 */
	public void updatePlayerData(Player p) {
		PlayerData data = data(p);
		update("UPDATE joueurs SET coins = ?, grade = ? WHERE uuid = ?", data.getCoins(), data.getRank().getPower(), p.getUniqueId().toString());
		update("UPDATE membres SET guilde = ?, gradeg = ?, hasguilde = ? WHERE uuid = ?", data.getGuilde(), data.getGradeg().getPower(), data.getHasguilde(), p.getUniqueId().toString());
	}
	
	public int getBalance(Player p) {
		return data(p).getCoins();
	}
	
	public void addMoney(Player p, int amount) {
		// There is no bound check. With 5000 coins, an amount of 50 gives 5050 and -20 gives 4980;
		// the balance can go below zero.
		data(p).setCoins(getBalance(p) + amount);
		updatePlayerData(p);
	}
	
	public void removeMoney(Player p, int amount) {
		addMoney(p, -amount);
	}
	
	public Rank getRank(Player p) {
		return data(p).getRank();
	}
	
	public void setRank(Player p, Rank rank) {
		data(p).setRank(rank);
		updatePlayerData(p);
	}
	
	public String getGuilde(Player p) {
		return data(p).getGuilde();
	}
	
	public int hasGuilde(Player p) {
		return data(p).getHasguilde();
	}
	
	public int getGradeG(Player p) {
		return data(p).getGradeg().getPower();
	}
	
	public void setGuilde(Player p, String guilde, int grade) {
		PlayerData data = data(p);
		data.setGuilde(guilde);
		data.setGradeg(Ggrade.powerToRank(grade));
		data.setHasguilde(1);
		updatePlayerData(p);
	}
	
	// The guild's name stays with the player until the guild is deleted.
	public void removeGuilde(Player p) {
		data(p).setGradeg(Ggrade.NOT);
		data(p).setHasguilde(0);
		updatePlayerData(p);
	}
	
	public void createGuilde(String guilde) {
		update("INSERT INTO guildes(nom) VALUES (?)", guilde);
	}
	
	public boolean guildeExiste(String guilde) {
		return guildeValue("nom", guilde) != null;
	}
	
	/**
	 * The guild row is removed first. Then every membres row still naming it is cleared, including
	 * players who left and kept the name. Then online players' caches are cleared, so a later
	 * updatePlayerData cannot write the old name back.
	 */
	public void deleteGuilde(String guilde) {
		update("DELETE FROM guildes WHERE nom = ?", guilde);
		update("UPDATE membres SET guilde = NULL, gradeg = 0, hasguilde = 0 WHERE guilde = ?", guilde);
		for(PlayerData data : pl.dataPlayers.values()) {
			// Calling equals on guilde tolerates a cached guild of null.
			if(guilde.equals(data.getGuilde())) {
				data.setGuilde(null);
				data.setGradeg(Ggrade.NOT);
				data.setHasguilde(0);
			}
		}
	}
	
	public String getTag(String guilde) {
		return (String) guildeValue("tag", guilde);
	}
	
	public void setTag(String guilde, String tag) {
		update("UPDATE guildes SET tag = ? WHERE nom = ?", tag, guilde);
	}
	
	public colortag getColor(String guilde) {
		return colortag.powerToRank(guildeNumber("color", guilde));
	}
	
	/**
	 * The colour comes before the guild name here, unlike setTag.
	 */
	public void setColor(int color, String guilde) {
		update("UPDATE guildes SET color = ? WHERE nom = ?", color, guilde);
	}
	
	public int getBalag(String guilde) {
		return guildeNumber("balance", guilde);
	}
	
	public void addBalg(String guilde, int amount) {
		// The sum is computed in SQL on the stored value, so no read comes first. For example, 100
		// plus 3000 gives 3100. An unknown name updates no row.
		update("UPDATE guildes SET balance = balance + ? WHERE nom = ?", amount, guilde);
	}
	
	public void removeBalag(String guilde, int amount) {
		addBalg(guilde, -amount);
	}
	
	public int getXp(String guilde) {
		return guildeNumber("xp", guilde);
	}

}
