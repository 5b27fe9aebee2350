/*
 * Creates the player money table if it is missing, with UUID as text and ID and MONEY as doubles.
 * It does nothing when no connection is held. Any error is printed rather than thrown;
 * Geld.onEnable runs this after the database load.
 */
package de.vellevan.database;

import de.vellevan.main.Geld;

import java.sql.Statement;

import org.bukkit.Bukkit;

public class DATABASE_TableLoader {    

  public void load() {
	  try {
		 if(Geld.get().database_mysql.isConnected()) {
			 Statement st = Geld.get().database_mysql.con.createStatement();
			 st.executeUpdate("CREATE TABLE IF NOT EXISTS data_moneysystem_players(UUID VARCHAR(3200), ID double, MONEY double)");
			 st.close();
			 Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Der Table §8\"§e" + "data_moneysystem_players" + "§8\" §7wurde erfolgreich geladen!");
		 }
	  } catch(Exception ex) {
	  	ex.printStackTrace();
	  }
  }    
}
