// Stand-in for the Bukkit API: runs tasks on the main thread once their tick is due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + Math.max(delay, 1), due -> new ArrayList<Runnable>()).add(task);
		return ++lastId;
	}

	/** Moves on tick by tick until no task is left, running each in the order it was given. */
	public void runDueTasks() {
		// Even far-future tasks run now; Bukkit waits for the ticks to pass.
		while (!tasks.isEmpty()) {
			Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
			tick = due.getKey();
			for (Runnable task : due.getValue()) {
				try {
					task.run();
				} catch (RuntimeException e) {
					System.out.println("[SEVERE] A task at tick " + tick + " threw " + e);
				}
			}
		}
	}
}
