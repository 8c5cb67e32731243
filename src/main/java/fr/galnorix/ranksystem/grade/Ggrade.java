/*
 * Defines five grade levels, each pairing a power from 0 to 4 with a colour code. A static map
 * indexed by power lets powerToRank turn a stored number back into a constant.
 */
package fr.galnorix.ranksystem.grade;

import java.util.HashMap;
import java.util.Map;

public enum Ggrade {

	    FONDATEUR(4, "§4"), ADMIN(3, "§c"), MANAGER(2, "§6"), MEMBRE(1, "§a"), NOT(0, "§f");
	    
	    private int power;
	    private String colorTag;
	    
	    public static Map<Integer, Ggrade> grade;

	    Ggrade(int power, String tag) {
	    	this.power = power;
	    	colorTag = tag;
	    }

	    static {
	        // Because the powers are distinct, each constant gets its own key; powerToRank returns
	        // null for anything else, such as 5 or -1.
	        grade = new HashMap<>();
	        for (Ggrade r : values()) {
	            grade.put(r.getPower(), r);
	        }
	    }

	    public int getPower() {
	        return power;
	    }

	    public String getTag() {
	        return colorTag;
	    }

	    public static Ggrade powerToRank(int power) {
	        return grade.get(power);
	    }
	
}
