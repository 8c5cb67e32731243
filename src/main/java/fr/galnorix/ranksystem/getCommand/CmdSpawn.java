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
			
			Location l = new Location(p.getWorld(), -260.5D, 63.0D, 69.5D, 90.0F, 0.0F);
			p.sendMessage("§7§oTéléportation au spawn, vous êtes maintenant en sécurité ! ;)");
			p.teleport(l);
		}
		return true;
	}
}
