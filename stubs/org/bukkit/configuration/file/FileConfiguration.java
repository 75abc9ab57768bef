// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;
import java.util.HashMap;
public class FileConfiguration extends HashMap<String, Object> {
	public FileConfiguration options() { return this; }
	/**
	 * Ignores the value; Bukkit records it as an option.
	 */
	public void copyDefaults(boolean value) {}
	public long getLong(String path) { return get(path) == null ? 0 : ((Number) get(path)).longValue(); }
	public int getInt(String path) { return (int) getLong(path); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}
