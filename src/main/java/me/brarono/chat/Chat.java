/*
 * Throttles player chat and commands, can require a player to move before chatting, and makes
 * players wait a set time before reconnecting. Settings are read once at enable. Per-player state
 * lives in one map keyed by player name. Join, quit and move events write to it; chat, command and
 * pre-login events read it. A holder outlives a quit so the next pre-login can read its leave
 * time, and the join that follows then replaces it with a fresh one.
 */
package me.brarono.chat;

import java.util.Date;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Chat extends JavaPlugin implements Listener {
	
	private long time;
	private int basePlayers;
	private boolean blockNoMoved = false;
	private int norejointime;
	/**
	 * Holds an entry for every online player, and also keeps entries for players who have left.
	 * Every handler is synchronized on the plugin, so the async chat thread and the main thread
	 * never touch this HashMap at the same time.
	 */
	private HashMap<String, PlayerDataHolder> data = new HashMap<String, PlayerDataHolder>(); 
	private boolean blockDupe = false;
	private boolean blockDupeCommands = false;
	
	public void onEnable() {
		
		Bukkit.getServer().getConsoleSender().sendMessage("§e[§bChat§e] §bIs Now Enabled!");
		
		
		this.getConfig().options().copyDefaults(true);		
		this.saveDefaultConfig();
		
		time = this.getConfig().getLong("delay");
		blockDupe = this.getConfig().getBoolean("Block-Dupe-Messages");
		blockDupeCommands = this.getConfig().getBoolean("Block-Dupe-Commands");
		blockNoMoved = this.getConfig().getBoolean("Block-Until-Moved");
		norejointime = this.getConfig().getInt("Rejoin-time");
		
		// Players already online when the plugin is enabled get a holder here, because the
		// handlers fetch entries without checking for null.
		for(Player p : getServer().getOnlinePlayers()){
			 data.put(p.getName(), new PlayerDataHolder());
		}
		
		getServer().getPluginManager().registerEvents(this, this);
	
	}
	
	@EventHandler(priority=EventPriority.LOWEST)
	public synchronized void JoinEvent(PlayerJoinEvent e) {
		// Replaces any holder kept from the last session, so moved, lastMessage and the times all
		// start over at each join.
		data.put(e.getPlayer().getName(), new PlayerDataHolder());
		
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public synchronized void ChatHandler(AsyncPlayerChatEvent e){		
		PlayerDataHolder pdata = data.get(e.getPlayer().getName());
		if( !e.getPlayer().hasPermission("miragechat.ignore") && !e.getPlayer().isOp()) {
			if( !data.get(e.getPlayer().getName()).moved && blockNoMoved ) {
				e.getPlayer().sendMessage(ChatColor.RED+ "You must move before chatting!" );
				e.setCancelled(true);
				return;
			}
			
			// basePlayers is read only here, so with its default of 0 the limits apply whenever
			// anyone is online.
			if(this.getServer().getOnlinePlayers().length > basePlayers) {
				
				long current = new Date().getTime()/1000;
				
				boolean blocked = false;
				// Times are whole seconds. With delay 3, a last send at 100 and now 101, the
				// message is cancelled and shows 2 remaining. A blocked try does not reset
				// lastMessageTime, so the wait is not stretched.
				if(current - pdata.lastMessageTime < time) {
					e.getPlayer().sendMessage(ChatColor.RED+ "You must wait " + time + " Seconds between messages! (" + (time-(current -pdata.lastMessageTime)) +" remaining)");
					e.setCancelled(true); blocked = true;
				} else {
					pdata.lastMessageTime = current;
				}
				
				// This check runs even after a rate block. lastMessage is only updated for
				// messages that pass the rate check.
				if(pdata.lastMessage.equals(e.getMessage()) && blockDupe) {
					e.getPlayer().sendMessage(ChatColor.RED+ "Cannot send duplicate messages!");
					e.setCancelled(true);
				}
				
				if(!blocked) {
					pdata.lastMessage = e.getMessage();
				}
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public synchronized void ChatHandler(PlayerCommandPreprocessEvent e){		
		PlayerDataHolder pdata = data.get(e.getPlayer().getName());
		if( !e.getPlayer().hasPermission("MirageChat.ignore") && !e.getPlayer().isOp()) {
			if( !data.get(e.getPlayer().getName()).moved && blockNoMoved ) {
				e.getPlayer().sendMessage(ChatColor.RED+ "You must move before chatting!" );
				e.setCancelled(true);
				return;
			}
			
			if(this.getServer().getOnlinePlayers().length > basePlayers) {
				
				// The timestamp and last text are shared with chat, so commands and chat messages
				// throttle each other.
				long current = new Date().getTime()/1000;
				
				boolean blocked = false;
				if(current - pdata.lastMessageTime < time) {
					e.getPlayer().sendMessage(ChatColor.RED+ "You must wait " + time + " Seconds between messages! (" + (time-(current -pdata.lastMessageTime)) +" remaining)");
					e.setCancelled(true); blocked = true;
				} else {
					pdata.lastMessageTime = current;
				}
				
				if(pdata.lastMessage.equals(e.getMessage()) && blockDupeCommands) {
					e.getPlayer().sendMessage(ChatColor.RED+ "Cannot send duplicate messages!");
					e.setCancelled(true);
				}
				
				if(!blocked) {
					pdata.lastMessage = e.getMessage();
				}
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public synchronized void JoinHandler(PlayerPreLoginEvent e){
			
		PlayerDataHolder pdata = data.get(e.getName());
		
		// A name with no stored holder has never been seen since enable, so the login goes ahead.
		if(pdata == null) return;
		
		long current = new Date().getTime()/1000;
		// With Rejoin-time 10, a leave at 200 and a login at 204, the login is refused with 6
		// seconds left.
		if(current - pdata.lastLeave < norejointime) {
			e.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, "Must wait "+ (norejointime - (current-pdata.lastLeave)) +" Seconds before joining");
		}
		data.put(e.getName(), pdata);
	}
	
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public synchronized void LeaveHandler(PlayerQuitEvent e){		
		
		// Players with this permission never get a leave time, so they are never held back on
		// rejoin.
		if(e.getPlayer().hasPermission("Chat.ignore")) return; 
		
		PlayerDataHolder pdata = data.get(e.getPlayer().getName());
		pdata.lastLeave = (new Date().getTime())/1000;
		data.put(e.getPlayer().getName(), pdata);
	}
	
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public synchronized void MoveHandler(PlayerMoveEvent e) {
		// Once true, this stays set until the next join replaces the holder.
		data.get(e.getPlayer().getName()).moved = true;
	}
	
	//Below this, class definitions
	  class PlayerDataHolder {
		  
		  PlayerDataHolder(){ moved = false; }
		  
		  boolean moved;
		  public long lastMessageTime = 0;
		  public String lastMessage = "";
		  public long lastLeave = 0;
	  }
	  
}
