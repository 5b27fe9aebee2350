/*
 * Reads and writes player balances in the data_moneysystem_players table through the MySQL
 * connection reached via Geld.get(). Each method prepares its own statement and matches rows on
 * the UUID string. Rankings and the top list order rows by MONEY, highest first. On any exception
 * the stack trace is printed and value-returning methods fall back to false or 0.
 */
package de.vellevan.manager.players;

import de.vellevan.main.Geld;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MANAGER_Geld {
	
	public boolean playerRegistered(String uuid) {
		try {
			PreparedStatement ps = Geld.get().database_mysql.con.prepareStatement("SELECT * FROM data_moneysystem_players WHERE UUID = ?");
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
            // A matching row counts as registered only if its UUID column is non-null.
            if (rs.next()) {
            	if(rs.getString("UUID") != null) {
            		ps.close();
            		return true;
            	}
            }
            ps.close();
            return false;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public double getMoney(String uuid) {
		try {
			PreparedStatement ps = Geld.get().database_mysql.con.prepareStatement("SELECT * FROM data_moneysystem_players WHERE UUID=?");
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
			// With no row the result is 0, the same value as a stored zero balance.
			if(!rs.next()) {
				ps.close();
				return 0;
			}else {
				double money = rs.getDouble("MONEY");
				ps.close();
				return money;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	public int getRanking(String uuid) {
		try {
			// Stays -1 when the UUID is not found, while an exception returns 0 instead.
			int rank = -1;
			PreparedStatement ps = Geld.get().database_mysql.con.prepareStatement("SELECT * FROM data_moneysystem_players ORDER BY MONEY DESC");
			ResultSet result = ps.executeQuery();
			while(result.next()) {
				String uuid2 = result.getString("UUID");
				// The match ignores case, so a UUID stored with different letter case still
				// matches.
				if(uuid2.equalsIgnoreCase(uuid)) {
					// getRow is 1-based in the MONEY-descending order, so the player with the
					// highest balance gets rank 1.
					rank = result.getRow();
					break;
				}
			}
			result.close();
			ps.close();
			return rank;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	public int getPlayerIDs() {
		try {
			int id = 0;
			PreparedStatement ps = Geld.get().database_mysql.getConnection().prepareStatement("SELECT * FROM data_moneysystem_players ORDER BY ID DESC");
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, which holds the highest ID. An empty table gives 0.
			if (rs.next()) {
				id = rs.getInt("ID");
			}
			ps.close();
			rs.close();
			return id;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	public boolean checkBestenliste() {
		try {
			// Returns true when at least one player has a nonzero balance. Only whether a row
			// exists is checked.
			PreparedStatement ps = Geld.get().database_mysql.con.prepareStatement("SELECT UUID, MONEY FROM data_moneysystem_players WHERE NOT MONEY = 0 ORDER BY MONEY DESC LIMIT 0, 10");
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				ps.close();
				return true;
			}else {
				ps.close();
				return false;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	public void setMoney(String uuid, double money) {
		try {
			// An amount whose formatted text contains ",00" is passed through doubleToInteger
			// before it is stored.
			if(Geld.get().manager_convert.commas(money).contains(",00")) {
				money = Geld.get().manager_convert.doubleToInteger(money);
			}
			PreparedStatement ps = Geld.get().database_mysql.con.prepareStatement("UPDATE data_moneysystem_players SET MONEY = '"+money+"' WHERE UUID=?");
			ps.setString(1, uuid);
			// An unknown UUID matches no row, so nothing is updated and no error is raised.
			ps.executeUpdate();
			ps.close();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
