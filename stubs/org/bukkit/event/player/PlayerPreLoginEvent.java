// Stand-in for Bukkit's PlayerPreLoginEvent.
package org.bukkit.event.player;
public class PlayerPreLoginEvent {
	public enum Result { KICK_OTHER }
	String name;
	public String kickMessage;
	public PlayerPreLoginEvent(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * The result is ignored; any message refuses the login.
	 */
	public void disallow(Result result, String message) { kickMessage = message; }
}
