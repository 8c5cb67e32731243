/*
 * Pairs the numbers 0 through 9 with Bukkit chat colours. A static map indexed by number lets
 * powerToRank turn a stored number back into a constant.
 */
package fr.galnorix.ranksystem.grade;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;

public enum colortag {
    
	/**
	 * The colour a constant yields is the ChatColor argument given here; for example, DARKG yields
	 * DARK_RED.
	 */
	GRAY(0, ChatColor.GRAY), BLUE(1, ChatColor.BLUE), GREEN(2, ChatColor.GREEN), RED(3, ChatColor.RED),
	WHITE(4, ChatColor.WHITE), BLACK(5, ChatColor.BLACK), DARKG(6, ChatColor.DARK_RED), DARG(7, ChatColor.DARK_GREEN)
	, DARB(8, ChatColor.DARK_BLUE), GOLD(9, ChatColor.GOLD);
	
    private int power;
    private ChatColor colorTag;
    
    public static Map<Integer, colortag> grade;

    colortag(int power, ChatColor tag) {
        this.power = power;
        colorTag = tag;
    }

    static {
        grade = new HashMap<>();
        for (colortag r : values()) {
            grade.put(r.getPower(), r);
        }
    }

    public int getPower() {
        return power;
    }
    
    public ChatColor getTag() {
        return colorTag;
    }

    public static colortag powerToRank(int power) {
        // The numbers 0 through 9 each resolve to exactly one constant; any other value returns
        // null.
        return grade.get(power);
    }
	
}
