// Stand-in for the Bukkit server API: the static door to the running StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static StandInServer server;

	public static ConsoleCommandSender getConsoleSender() { return server.console; }
	public static PluginManager getPluginManager() { return server.pluginManager; }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.offlinePlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID uuid) { return server.offlinePlayer(uuid); }
	/**
	 * Exact name only, ignoring case; Bukkit also matches a name prefix.
	 */
	public static Player getPlayer(String name) { return server.player(name); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.onlinePlayers(); }
	public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
	/** Item data is the server's own to parse, so the item comes back unchanged. */
	public static UnsafeValues getUnsafe() { return (stack, arguments) -> stack; }
}
