/*
 * Makes sure the money table has a row for a player's UUID. It looks the UUID up through query,
 * and when no row comes back it inserts one with the next ID and a balance of zero.
 */
package de.vellevan.database.players;

import de.vellevan.main.Geld;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;

public class DATABASE_RegisterPlayer {

	public void load(String uuid) {
		try {
	 		// query returns null without a connection; next then throws, and the catch only prints
	 		// it.
	 		ResultSet rs1 = Geld.get().database_mysql.query("SELECT * FROM data_moneysystem_players WHERE UUID = '" + uuid + "'");
	 		if(!rs1.next() || rs1.getString("UUID") == null) {	
	 			// the new player gets the highest existing ID plus one
	 			int updated_id = 0;
	 			PreparedStatement ps = Geld.get().database_mysql.getConnection().prepareStatement("SELECT * FROM data_moneysystem_players ORDER BY ID DESC");
	 			ResultSet rs = ps.executeQuery();
	 			if(rs.next()) {
	 				updated_id = rs.getInt("ID");
	 			}
	 			ps.close();
	 			rs.close();
	 			// If the highest stored ID is 7 the new player gets 8; with an empty table the
	 			// counter stays 0 and becomes 1.
	 			updated_id++;
				Geld.get().database_mysql.update("INSERT INTO data_moneysystem_players(UUID, ID, MONEY) VALUES ('" + uuid + "', '" + updated_id + "', 0)");
				Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die UUID §e" + uuid + " §7wurde registriert!");
	 		}
	 		// closing the lookup's statement closes its result set as well
	 		rs1.getStatement().close();
	 	 } catch (Exception ex) {
	 		 ex.printStackTrace(); 
	 	 }
	}
}
