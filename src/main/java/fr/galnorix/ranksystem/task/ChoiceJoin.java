package fr.galnorix.ranksystem.task;

import fr.galnorix.ranksystem.getCommand.CmdGuilde;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ChoiceJoin extends BukkitRunnable {

	
	private CmdGuilde cmd;
	
	/**
	 * Counts down once per run, so the expiry delay is 120 times the scheduling period.
	 */
	private int timer = 120;
	// The guild whose invitation this is: the key of cmd.choicej.
	private String guilde;
	
	
	public ChoiceJoin(CmdGuilde cmd, String guilde) {
		this.cmd = cmd;
		this.guilde = guilde;
	}
	
	@Override
	public void run() {
		// At zero this invitation is removed and the task stops; an earlier expiry of an invitation
		// from the same guild may already have removed it.
		if(timer == 0) {
			Player p = cmd.choicej.get(guilde);
			if(p != null) {
				p.sendMessage("§cLa demande de guilde a été expiré !");
			}
			cmd.choicej.remove(guilde);
			cancel();
		}
		timer--;
	}

}
