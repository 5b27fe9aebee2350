/*
 * Plugin entry point that holds one instance of each helper in public fields and exposes itself
 * through the static get. The helpers use get to reach each other, the shared connection and the
 * message prefixes. onEnable stores the instance and makes sure the data folder exists. It then
 * reads the config, opens the database and creates the table, and finally registers the join and
 * quit listener and binds four commands.
 */
package de.vellevan.main;

import de.vellevan.cmds.CMD_Bestenliste;
import de.vellevan.cmds.CMD_Money;
import de.vellevan.cmds.CMD_Pay;
import de.vellevan.cmds.CMD_Setmoney;
import de.vellevan.database.DATABASE_MySQL;
import de.vellevan.database.DATABASE_TableLoader;
import de.vellevan.database.players.DATABASE_RegisterPlayer;
import de.vellevan.handler.LISTENER_PlayerHandle;
import de.vellevan.manager.MANAGER_ConfigLoader;
import de.vellevan.manager.MANAGER_Convert;
import de.vellevan.manager.MANAGER_Location;
import de.vellevan.manager.MANAGER_URLSkull;
import de.vellevan.manager.players.MANAGER_Geld;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Geld extends JavaPlugin {

	/**
	 * Put in front of every console and chat message the helpers send.
	 */
	public String prefix = "§8» §6§lGeld §8┃ §r";
	public String prefix_noperm = "§8» §6§lGeld §8┃ §r§7Dazu hast du §c§lkeine §7Rechte!";
	public String prefix_notfound = "§8» §6§lGeld §8┃ §r§7Dieser Spieler ist uns §c§lnicht §7bekannt!";
	public String prefix_console = "§8» §6§lGeld §8┃ §r§7Diese Tätigkeit ist §c§lnicht §7für die Console zugänglich!";
	
	/**
	 * These fields are built when the plugin object is constructed, before onEnable runs.
	 */
	public DATABASE_MySQL database_mysql = new DATABASE_MySQL();	
	public MANAGER_ConfigLoader manager_configloader = new MANAGER_ConfigLoader();	
	public DATABASE_TableLoader database_tableloader = new DATABASE_TableLoader();	
	public MANAGER_Location manager_location = new MANAGER_Location();
	public MANAGER_Geld manager_geld = new MANAGER_Geld();
	public DATABASE_RegisterPlayer manager_registerplayer = new DATABASE_RegisterPlayer();
	public MANAGER_URLSkull manager_urlskull = new MANAGER_URLSkull();
	public MANAGER_Convert manager_convert = new MANAGER_Convert();
	
	/**
	 * Set only in onEnable, so get returns null before the plugin is enabled.
	 */
	private static Geld plugin;
	
	public void onEnable() {
		// Must come first, because every helper called below reaches the plugin through
		// Geld.get().
		plugin = this;
		if(!getDataFolder().exists())
			getDataFolder().mkdir();
		
		// Order matters: the config loader copies the connection settings into database_mysql
		// before load reads them, and the table loader needs the open connection.
		Geld.get().manager_configloader.load();
		Geld.get().database_mysql.load();
		Geld.get().database_tableloader.load();
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new LISTENER_PlayerHandle(), Geld.get());
		
		// getCommand only finds commands declared in the plugin's description file; an undeclared
		// name yields null.
		getCommand("money").setExecutor(new CMD_Money());
		getCommand("pay").setExecutor(new CMD_Pay());
		getCommand("setmoney").setExecutor(new CMD_Setmoney());
		getCommand("bestenliste").setExecutor(new CMD_Bestenliste());
	}
	
	public static Geld get() {
		return plugin;
	}
}
