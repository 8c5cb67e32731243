/*
 * Teleports a player sender to fixed coordinates in the world they are in, facing yaw 90 with
 * pitch 0. Non-player senders get nothing, and the method always returns true.
 */
package fr.galnorix.ranksystem.getCommand;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSpawn implements CommandExecutor
{//Spawn
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args)
	{
		if ((sender instanceof Player)) 
		{
			Player p = (Player)sender;
			
			Location l = new Location(p.getWorld(), -260.5, 63, 69.5, 90, 0);
			p.sendMessage("§7§oTéléportation au spawn, vous êtes maintenant en sécurité ! ;)");
			p.teleport(l);
		}
		return true;
	}
}
