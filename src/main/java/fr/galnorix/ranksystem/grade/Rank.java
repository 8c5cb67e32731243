/*
 * Defines player ranks, each with a numeric power, a display prefix and a chat colour. A static
 * map indexed by power serves powerToRank, so a stored power becomes a rank again.
 */
package fr.galnorix.ranksystem.grade;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;

public enum Rank {
    /**
     * Only JOUEUR has a bare colour code as its name and GRAY as its colour. Every other rank has
     * a bracketed or worded prefix with a trailing space, and WHITE.
     */
    JOUEUR(0, "§7", ChatColor.GRAY), VIP(10, "§eVip ", ChatColor.WHITE), VIP2(15, "§5VIP+ ", ChatColor.WHITE), VIP3(20, "§aLégende ", ChatColor.WHITE), FRIEND(29, "§fFriend ", ChatColor.WHITE),
	HELPER(30, "§2[Helper] ", ChatColor.WHITE), BUILDER(40, "§2[Builder] ", ChatColor.WHITE), MODO(50, "§6[Mod] ", ChatColor.WHITE), RESPMODO(90, "§6[Resp.Mod] ", ChatColor.WHITE),
    ADMIN(100, "§c[Admin] ", ChatColor.WHITE);
	
    private int power;
    private String displayName;
    private ChatColor colorTag;
    
    public static Map<Integer, Rank> grade;

    Rank(int power, String displayName, ChatColor tag) {
        this.power = power;
        this.displayName = displayName;
        colorTag = tag;
    }

    static {
        grade = new HashMap<>();
        for (Rank r : values()) {
            // Each power is unique, so no rank overwrites another. Powers not listed, such as 11
            // or 60, make powerToRank return null.
            grade.put(r.getPower(), r);
        }
    }

    public int getPower() {
        return power;
    }

    public String getName() {
        return displayName;
    }
    
    public ChatColor getTag() {
        return colorTag;
    }

    public static Rank powerToRank(int power) {
        return grade.get(power);
    }

}
