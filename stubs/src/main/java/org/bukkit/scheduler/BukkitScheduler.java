// Stand-in for the Bukkit API: runs repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>(); // by id
	private int lastId;
	private long tick;

	// Runs the task once delay ticks have passed, then every period ticks; returns its id
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, tick + delay, period));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	// One tick passes: each task now due runs
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks.values())) {
			if (task.due <= tick) {
				task.due += task.period;
				task.runnable.run();
			}
		}
	}
}
