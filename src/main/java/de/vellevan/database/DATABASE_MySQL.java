/*
 * Holds one JDBC connection to a MySQL server, built from the public host, port, database,
 * username and password fields, and runs SQL text against it. The fields must be filled before
 * load or connect, which the config loader does at startup. update runs data-changing statements,
 * while getResult and query hand back a ResultSet for the caller to read and close. SQL errors
 * print a stack trace, and calls made without a connection log a console message; neither throws
 * to the caller.
 */
package de.vellevan.database;

import de.vellevan.main.Geld;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class DATABASE_MySQL {

  public String username;
  public String password;
  public String database;
  public String host;
  public String port;
  
  /**
   * Shared with DATABASE_TableLoader and DATABASE_RegisterPlayer, which read this field or
   * getConnection directly.
   */
  public Connection con;

  /**
   * Only checks that a Connection object is held, not that it is still open.
   */
  public boolean isConnected() {
    if(con != null) {
      return true;
    }
    return false;
  }

  public Connection getConnection() {
    return con;
  }

  public void load() {
    if(!isConnected()) {
      try {
        con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", username, password);
        Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung zu §8\"§e" + database + "§8\" §7wurde erfolgreich aufgebaut!");
      } catch (SQLException ex) {
        Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung konnte §c§lnicht §7aufgebaut werden!");
      }
    }
  }

  /**
   * Runs the same steps as load and does nothing when a connection is already held.
   */
  public void connect() {
    if(!isConnected()) {
      try {
        con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", username, password);
        Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung zu §8\"§e" + database + "§8\" §7wurde erfolgreich aufgebaut!");
      } catch (SQLException ex) {
        Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung konnte §c§lnicht §7aufgebaut werden!");
      }
    }
  }

  /**
   * Closes the held connection but keeps the reference in con.
   */
  public void disconnect() {
    if(isConnected()) {
      try {
        con.close();
        Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung wurde erfolgreich getrennt!");
      } catch (SQLException ex) {
      	Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Datenbankverbindung konnte §c§lnicht §7getrennt werden!");
      }
    }
  }

  /**
   * The SQL text is sent exactly as given with no parameters bound. The statement is closed in
   * finally whether execution succeeded or failed.
   */
  public void update(String sql) {
	 if(isConnected()) {
	 	PreparedStatement ps = null;
	 	try {
	 		ps = con.prepareStatement(sql);
	 		ps.executeUpdate();
	    } catch (SQLException ex) {
	      ex.printStackTrace();
	    } finally {
	       try {
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} 
	    }
	 } else {
	 	Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
	 }
  }

  /**
   * The statement closes itself once the caller closes the returned result set, and is closed here
   * when the query fails. Returns null when there is no connection or the query fails.
   */
  public ResultSet getResult(String sql) {
	 if(isConnected()) {
	 	PreparedStatement ps = null;
	 	try {
	 		ps = con.prepareStatement(sql);
	 		ps.closeOnCompletion();
			return ps.executeQuery();
	    } catch (SQLException ex) {
	      ex.printStackTrace();
	      try {
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ex2) {
				ex2.printStackTrace();
			}
	    }
	 	} else {
	 		Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
	 	}
	 return null;
  }

  /**
   * Returns null when there is no connection or the query fails. The Statement is not closed here;
   * callers reach it through getStatement on the result and close it, as DATABASE_RegisterPlayer
   * does.
   */
  public ResultSet query(String sql) {
	 if(isConnected()) {	
		ResultSet rs = null;
	    try {
	    	Statement st = con.createStatement();
			// The returned set is not kept; getResultSet on the next line fetches the current
			// result of this call.
			st.executeQuery(sql);
			rs = st.getResultSet();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	    return rs;
	 } else {
		Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
	 }
	 return null;
  }
}
