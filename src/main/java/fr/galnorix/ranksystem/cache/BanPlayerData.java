/*
 * Pairs a player's UUID with a ban reason; both stay null until set.
 */
package fr.galnorix.ranksystem.cache;

import java.util.UUID;

public class BanPlayerData {
	
	private UUID uuid;
	private String reason;
	
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	
	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

}
