// Stand-in for the Bukkit API: a plug-in's settings; this plug-in has none to copy.
package org.bukkit.configuration.file;

public class FileConfiguration {
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
