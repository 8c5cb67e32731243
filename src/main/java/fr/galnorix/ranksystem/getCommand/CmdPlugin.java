/*
 * Answers every use of the command with a fixed refusal message and returns true, whatever the
 * sender or arguments.
 */
package fr.galnorix.ranksystem.getCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdPlugin implements CommandExecutor
{//Plugin
	public boolean onCommand(final CommandSender sender, final Command cmd, final String msg, final String[] args) {
		
			
		sender.sendMessage("§cEt non, tu ne peux pas voir les plugins :(");
		return true;
	}
}
