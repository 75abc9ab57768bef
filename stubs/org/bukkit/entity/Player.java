// Stand-in for Bukkit's Player.
package org.bukkit.entity;
import java.util.*;
public class Player {
	String name;
	public boolean op;
	public Set<String> permissions = new HashSet<>();
	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public boolean isOp() { return op; }
	/**
	 * Ignores op status; Bukkit by default grants ops unset permissions.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission.toLowerCase()); }
	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
