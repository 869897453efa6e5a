// Stand-in for the Bukkit API: a repeating task that can cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId;

	// Runs this once delay ticks have passed, then every period ticks
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
	}

	// No further runs after this one
	public void cancel() {
		Bukkit.getServer().getScheduler().cancelTask(taskId);
	}
}
