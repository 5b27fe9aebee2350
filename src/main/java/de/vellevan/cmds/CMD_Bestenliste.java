/*
 * Shows the player the top ten non-zero balances from the players table, and the player's own rank
 * above them. A guard on the stored data runs first, then a single query fetches the rows in order
 * and each row's name and balance are printed. Any exception along the way ends the listing with
 * one error line.
 */
package de.vellevan.cmds;

import de.vellevan.main.Geld;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Bestenliste implements CommandExecutor
{
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			try
			{
				// The list is refused when no player IDs are counted or when checkBestenliste
				// reports false.
				if(Geld.get().manager_geld.getPlayerIDs() == 0 || !Geld.get().manager_geld.checkBestenliste())
				{
					p.sendMessage(Geld.get().prefix + "§7Es sind momentan §c§lnicht §7genügend Daten vorhanden!");
					return false;
				}
				
				// Rows with a balance of 0 are left out and the rest are sorted highest first;
				// LIMIT 0, 10 keeps at most the first ten rows.
				PreparedStatement stmt = Geld.get().database_mysql.con.prepareStatement("SELECT UUID, MONEY FROM data_moneysystem_players WHERE NOT MONEY = 0 ORDER BY MONEY DESC LIMIT 0, 10");
                ResultSet rs = stmt.executeQuery();
                int platz = 0;
                
                p.sendMessage(Geld.get().prefix + "§8§m-----------------------------------");
				p.sendMessage(Geld.get().prefix);
				// The player's rank comes from getRanking, not from this query, so it can be above
				// 10.
				p.sendMessage(Geld.get().prefix + "§7Deine Platzierung §8» §e#" + Geld.get().manager_geld.getRanking(p.getUniqueId().toString()));
				p.sendMessage(Geld.get().prefix + "§7Letzte Aktualisierung §8» §eGerade eben");
				p.sendMessage(Geld.get().prefix);
				p.sendMessage(Geld.get().prefix + "§7Bestenliste bis Platz 10");
				
                while(rs.next())
                {
                	// platz counts every row before the registration check, so a skipped row still
                	// uses up its rank number and the next name shows one higher.
                	platz++;
                	OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("UUID")));
                	if(Geld.get().manager_geld.playerRegistered(offlineplayer.getUniqueId().toString()) == true)
                	{
                		// The printed balance is read again through getMoney rather than taken
                		// from the MONEY column of the row.
                		p.sendMessage(Geld.get().prefix + "§8(§e" + platz + "§8) §e" + offlineplayer.getName() + " §7mit §e" + Geld.get().manager_convert.commas(Geld.get().manager_geld.getMoney(offlineplayer.getUniqueId().toString())) + "€");
                	}
                }
                rs.close();
                stmt.close();
                
                p.sendMessage(Geld.get().prefix);
				p.sendMessage(Geld.get().prefix + "§8§m-----------------------------------");
			} catch (Exception ex) {
				// A failure after the header has started leaves the lines already sent in chat and
				// adds this message below them.
				p.sendMessage(Geld.get().prefix + "§7Die Bestenliste kann momentan §c§lnicht §7geladen werden!");
			}
		}
		else
		{
			sender.sendMessage(Geld.get().prefix_console);
		}
		// Returning false makes Bukkit also send the command's registered usage text.
		return false;
	}
}
