/*
 * Lets a player with the system.setmoney permission set a registered player's balance to a given
 * amount. The target is looked up by name as an offline player, and the amount is written with
 * setMoney in place of the old balance.
 */
package de.vellevan.cmds;

import de.vellevan.main.Geld;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Setmoney implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			if(p.hasPermission("system.setmoney") == true)
			{
				if(args.length == 0)
				{
					p.sendMessage(Geld.get().prefix + "§7Verwende §8» §e/setmoney §8(§eSpieler§8) §8(§eBetrag§8)");
				}
				else if(args.length == 2)
				{
					OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
					if(Geld.get().manager_geld.playerRegistered(offlineplayer.getUniqueId().toString()) == true)
					{
						try
						{
							// As in the pay command, "100,5" parses to 100.5. No range is
							// enforced, so any number that parses is stored.
							double geld = Double.parseDouble(args[1].replace(",", "."));
							// The confirmation is sent before setMoney runs.
							p.sendMessage(Geld.get().prefix + "§7Das Geld von §e" + offlineplayer.getName() + " §7wurde auf §e" + Geld.get().manager_convert.commas(geld) + " §7gesetzt!");
							Geld.get().manager_geld.setMoney(offlineplayer.getUniqueId().toString(), geld);
						} catch (Exception ex) {
							p.sendMessage(Geld.get().prefix + "§7Der angegebene Betrag ist §c§lnicht §7gültig!");
						}
					}
					else
					{
						p.sendMessage(Geld.get().prefix_notfound);
					}
				}
				else
				{
					p.sendMessage(Geld.get().prefix + "§7Verwende §8» §e/setmoney §8(§eSpieler§8) §8(§eBetrag§8)");
				}
			}
			else
			{
				p.sendMessage(Geld.get().prefix_noperm);
			}
		}
		else
		{
			sender.sendMessage(Geld.get().prefix_console);
		}
		// Returning false makes Bukkit also send the command's usage text after the reply.
		return false;
	}
}
