/*
 * Reads MySQL connection settings from config.yml in the plugin data folder and copies them into
 * the shared DATABASE_MySQL fields. load creates the file with default values on first run, and
 * update rereads an existing file. getConfiguration parses the file anew on every call, so nothing
 * is cached here. load has to run before the database connection is opened.
 */
package de.vellevan.manager;

import de.vellevan.main.Geld;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class MANAGER_ConfigLoader {
	  
	  public void load() {
		 try {
			File file = new File(Geld.get().getDataFolder(), "config.yml");
			// Default settings are written only when the file was made just now.
			boolean existed = true;
			// createNewFile needs the data folder, which onEnable creates before calling load.
			if(!file.exists()) {
				file.createNewFile();
				existed = false;
			}
			// A file created just now is empty, so it loads as an empty configuration and the
			// defaults below fill it.
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if(!existed) {
				cfg.set("mysql.host", "localhost");
				cfg.set("mysql.port", "3306");
				cfg.set("mysql.database", "system");
				cfg.set("mysql.username", "root");
				cfg.set("mysql.password", "");
				cfg.save(file);
			}
			// Printed before the values are copied, so it appears even when a key is absent.
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Der File §8\"§e" + "config.yml" + "§8\" §7wurde erfolgreich geladen!");
			// getString gives null for a missing key, and that null is then used in the connection
			// URL.
			Geld.get().database_mysql.host = cfg.getString("mysql.host");
			Geld.get().database_mysql.port = cfg.getString("mysql.port");
			Geld.get().database_mysql.database = cfg.getString("mysql.database");
			Geld.get().database_mysql.username = cfg.getString("mysql.username");
			Geld.get().database_mysql.password = cfg.getString("mysql.password");
		 } catch(Exception ex) {
			 Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		 }
	  }  

	  /**
	   * Only refreshes the fields and does not reconnect. New values take effect on the next load
	   * or connect made while no connection is held.
	   */
	  public void update() {
		try {
			YamlConfiguration cfg = getConfiguration();
			Geld.get().database_mysql.host = cfg.getString("mysql.host");
			Geld.get().database_mysql.port = cfg.getString("mysql.port");
			Geld.get().database_mysql.database = cfg.getString("mysql.database");
			Geld.get().database_mysql.username = cfg.getString("mysql.username");
			Geld.get().database_mysql.password = cfg.getString("mysql.password");
		} catch(Exception ex) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
	 }
	  
	  /**
	   * Returns a new File each call without creating it on disk.
	   */
	  public File getFile() {
			return new File(Geld.get().getDataFolder(), "config.yml");
		}
	
	  public YamlConfiguration getConfiguration() {
		try {
			return YamlConfiguration.loadConfiguration(getFile());
		} catch(Exception ex) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return null;
	}
}
