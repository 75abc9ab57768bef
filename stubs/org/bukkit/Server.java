// Stand-in for Bukkit's Server and a Minecraft server.
package org.bukkit;
import java.io.File;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
public class Server {
	Map<String, Player> players = new HashMap<>();
	Set<Player> online = new LinkedHashSet<>();
	PluginManager pluginManager = new PluginManager();
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable(new File("plugins"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.play(in.nextLine());
		}
	}
	public void enable(File plugins) throws Exception {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
		plugin.dataFolder = new File(plugins, description.get("name"));
		Bukkit.server = this;
		plugin.onEnable();
	}
	public void play(String line) throws Exception {
		String[] words = line.split(" ", 3);
		Player player = players.computeIfAbsent(words[1], Player::new);
		switch (words[0]) {
		case "join":
			PlayerPreLoginEvent login = new PlayerPreLoginEvent(words[1]);
			pluginManager.callEvent(login);
			if (login.kickMessage != null) {
				sendMessage(words[1] + " refused: " + login.kickMessage);
			} else {
				online.add(player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			online.remove(player);
			break;
		case "move":
			pluginManager.callEvent(new PlayerMoveEvent(player));
			break;
		case "op":
			player.op = true;
			break;
		case "perm":
			player.permissions.add(words[2].toLowerCase());
			break;
		case "say":
			AsyncPlayerChatEvent chat = words[2].startsWith("/") ? new PlayerCommandPreprocessEvent(player, words[2]) : new AsyncPlayerChatEvent(player, words[2]);
			pluginManager.callEvent(chat);
			sendMessage((chat.isCancelled() ? "(cancelled) <" : "<") + words[1] + "> " + words[2]);
		}
	}
	/**
	 * Returns this server, so console messages print to standard output; Bukkit returns a separate
	 * ConsoleCommandSender.
	 */
	public Server getConsoleSender() { return this; }
	public void sendMessage(String message) { System.out.println(message); }
	public Player[] getOnlinePlayers() { return online.toArray(new Player[0]); }
	public PluginManager getPluginManager() { return pluginManager; }
}
