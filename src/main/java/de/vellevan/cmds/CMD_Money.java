/*
 * Tells a player their own balance, or the balance of the player named in the first argument if
 * that player is registered. Arguments after the first are ignored, and console senders only get a
 * notice.
 */
package de.vellevan.cmds;

import de.vellevan.main.Geld;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Money implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			if(args.length == 0)
			{
				// The sender's own balance is shown without a playerRegistered check.
				p.sendMessage(Geld.get().prefix + "§7Dein Kontostand beträgt §8» §e" + Geld.get().manager_convert.commas(Geld.get().manager_geld.getMoney(p.getUniqueId().toString())) + "€");
			}
			else
			{
				// The name is resolved as an offline player, so the target does not need to be
				// online.
				OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
				if(Geld.get().manager_geld.playerRegistered(offlineplayer.getUniqueId().toString()) == true)
				{
					p.sendMessage(Geld.get().prefix + "§7Der Kontostand von §e" + offlineplayer.getName() + " §7beträgt §8» §e" + Geld.get().manager_convert.commas(Geld.get().manager_geld.getMoney(offlineplayer.getUniqueId().toString())) + "€");
				}
				else
				{
					p.sendMessage(Geld.get().prefix_notfound);
				}
			}
		}
		else
		{
			sender.sendMessage(Geld.get().prefix_console);
		}
		return false;
	}
}
