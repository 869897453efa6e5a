// Stand-in for the Bukkit API: what a server offers its plug-ins.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	// The online player of that name, or null
	Player getPlayer(String name);
}
