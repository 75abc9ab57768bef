// Stand-in for Bukkit's PlayerEvent.
package org.bukkit.event.player;
import org.bukkit.entity.Player;
/**
 * Unlike Bukkit's, this class is neither abstract nor an Event.
 */
public class PlayerEvent {
	Player player;
	public PlayerEvent(Player player) { this.player = player; }
	public Player getPlayer() { return player; }
}
