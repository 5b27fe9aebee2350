/*
 * Suppresses the default join and quit chat messages. On each join it passes the player's UUID to
 * the registration object so that a money row exists for them.
 */
package de.vellevan.handler;

import de.vellevan.main.Geld;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LISTENER_PlayerHandle implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.setJoinMessage(null);
		Player p = e.getPlayer(); 
		
		Geld.get().manager_registerplayer.load(p.getUniqueId().toString());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		e.setQuitMessage(null);
	}
}
