/*
 * Plain holder for one player's cached coins, guild name, guild grade, rank and guild flag, with
 * only getters and setters.
 */
package fr.galnorix.ranksystem.cache;

import fr.galnorix.ranksystem.grade.Ggrade;
import fr.galnorix.ranksystem.grade.Rank;

public class PlayerData {
	
	private int coins;
	private String guilde;
	private Ggrade grade;
	private Rank rank;
	/**
	 * Kept as an int, like the 0 and 1 values Main reads from sql.hasGuilde; the grade field is
	 * reached through getGradeg and setGradeg.
	 */
	private int hasguilde;
	
	public int getCoins() {
		return coins;
	}
	
	public void setCoins(int coins) {
		this.coins = coins;
	}
	
	public Rank getRank() {
		return rank;
	}
	
	public void setRank(Rank rank) {
		this.rank = rank;
	}

	public Ggrade getGradeg() {
		return grade;
	}
	
	public void setGradeg(Ggrade grade) {
		this.grade = grade;
	}
	
	public int getHasguilde() {
		return hasguilde;
	}
	
	public void setHasguilde(int hasguilde) {
		this.hasguilde = hasguilde;
	}
	
	public String getGuilde() {
		return guilde;
	}
	
	public void setGuilde(String guilde) {
		this.guilde = guilde;
	}
	
	

}
