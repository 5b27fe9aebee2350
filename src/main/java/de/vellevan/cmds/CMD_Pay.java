/*
 * Moves money from the sending player to one named online player, or to every other online player
 * when the name is "*". Both paths parse the amount the same way, require at least 1, and check
 * the sender's balance before any transfer. Each transfer reads the current balance with getMoney
 * and writes the new value with setMoney, first for the sender and then for the receiver.
 */
package de.vellevan.cmds;

import de.vellevan.main.Geld;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Pay implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			if(args.length == 0)
			{
				p.sendMessage(Geld.get().prefix + "§7Verwende §8» §e/pay §8(§eSpieler§8) §8(§eBetrag§8)");
			}
			else if(args.length == 2)
			{
				// "*" selects the pay-everyone path; any other name must match a player who is
				// online right now.
				if(args[0].equals("*") == false)
				{
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null)
					{
						if(Geld.get().manager_geld.playerRegistered(target.getUniqueId().toString()) == true)
						{
							// Paying oneself is caught by comparing names.
							if(!target.getName().equals(p.getName()))
							{
								try
								{
									// A decimal comma is accepted: "2,50" becomes "2.50" and
									// parses to 2.5. Text that is not a number throws and is
									// caught below.
									double geld = Double.parseDouble(args[1].replace(",", "."));
									if(geld >= 1)
									{
										// The check uses the balance at this moment; the messages
										// go out before the two setMoney calls.
										if(Geld.get().manager_geld.getMoney(p.getUniqueId().toString()) >= geld)
										{
											p.sendMessage(Geld.get().prefix + "§7Du hast §e" + Geld.get().manager_convert.commas(geld) + "€ §7an §e" + target.getName() + " §7überwiesen!");
											target.sendMessage(Geld.get().prefix + "§7Du hast §e" + Geld.get().manager_convert.commas(geld) + "€ §7von §e" + p.getName() + " §7erhalten!");
											Geld.get().manager_geld.setMoney(p.getUniqueId().toString(), Geld.get().manager_geld.getMoney(p.getUniqueId().toString()) - geld);
											Geld.get().manager_geld.setMoney(target.getUniqueId().toString(), Geld.get().manager_geld.getMoney(target.getUniqueId().toString()) + geld);
										}
										else
										{
											p.sendMessage(Geld.get().prefix + "§7Für diese Überweisung hast du §c§lnicht §7genug Geld!");
										}
									}
									else
									{
										p.sendMessage(Geld.get().prefix + "§7Du musst §c§lmindestens §71,00€ überweisen!");
									}
								} catch (Exception ex) {
									p.sendMessage(Geld.get().prefix + "§7Der angegebene Betrag ist §c§lnicht §7gültig!");
								}
							}
							else
							{
								p.sendMessage(Geld.get().prefix + "§7Du kannst dir selber §c§lkein §7Geld überweisen!");
							}
						}
						else
						{
							p.sendMessage(Geld.get().prefix_notfound);
						}
					}
					else
					{
						p.sendMessage(Geld.get().prefix_notfound);
					}
				}
				else
				{
					// A count of 1 means only the sender is online, so there is nobody to pay.
					if(Bukkit.getOnlinePlayers().size() != 1)
					{
						try
						{
							double geld = Double.parseDouble(args[1].replace(",", "."));
							if(geld >= 1)
							{
								// the sender pays the amount to every other online player
								if(Geld.get().manager_geld.getMoney(p.getUniqueId().toString()) >= (geld * (Bukkit.getOnlinePlayers().size() - 1)))
								{
									for(Player all : Bukkit.getOnlinePlayers())
									{
										// Skipping the sender keeps the number of payments equal
										// to the online count minus one, which matches the check
										// above.
										if(all != p)
										{
											p.sendMessage(Geld.get().prefix + "§7Du hast §e" + Geld.get().manager_convert.commas(geld) + "€ §7an §e" + all.getName() + " §7überwiesen!");
											all.sendMessage(Geld.get().prefix + "§7Du hast §e" + Geld.get().manager_convert.commas(geld) + "€ §7von §e" + p.getName() + " §7erhalten!");
											Geld.get().manager_geld.setMoney(p.getUniqueId().toString(), Geld.get().manager_geld.getMoney(p.getUniqueId().toString()) - geld);
											Geld.get().manager_geld.setMoney(all.getUniqueId().toString(), Geld.get().manager_geld.getMoney(all.getUniqueId().toString()) + geld);
										}
									}
								}
								else
								{
									p.sendMessage(Geld.get().prefix + "§7Für diese Überweisung hast du §c§lnicht §7genug Geld!");
								}
							}
							else
							{
								p.sendMessage(Geld.get().prefix + "§7Du musst §c§lmindestens §71,00€ überweisen!");
							}
						} catch (Exception ex) {
							p.sendMessage(Geld.get().prefix + "§7Der angegebene Betrag ist §c§lnicht §7gültig!");
						}
					}
					else
					{
						p.sendMessage(Geld.get().prefix + "§7Es sind §c§lnicht §7genügend Spieler online!");
					}
				}
			}
			else
			{
				p.sendMessage(Geld.get().prefix + "§7Verwende §8» §e/pay §8(§eSpieler§8) §8(§eBetrag§8)");
			}
		}
		else
		{
			sender.sendMessage(Geld.get().prefix_console);
		}
		// True tells the server the command was handled, so it sends no usage text of its own.
		return true;
	}
}
