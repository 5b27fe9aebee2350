// Stand-in for the Bukkit server API: a player goes offline. A null quit message shows none.
package org.bukkit.event.player;

public class PlayerQuitEvent {
	private String quitMessage;

	public PlayerQuitEvent(String quitMessage) {
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage() { return quitMessage; }
	public void setQuitMessage(String quitMessage) { this.quitMessage = quitMessage; }
}
