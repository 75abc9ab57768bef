// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;
import org.bukkit.entity.Player;
public class AsyncPlayerChatEvent extends PlayerEvent {
	String message;
	boolean cancelled;
	/**
	 * Bukkit's constructor also takes an async flag and a recipient set.
	 */
	public AsyncPlayerChatEvent(Player player, String message) { super(player); this.message = message; }
	public String getMessage() { return message; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
