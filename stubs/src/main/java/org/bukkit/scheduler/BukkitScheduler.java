// Stand-in for Bukkit's BukkitScheduler: tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns no task id, unlike Bukkit's, and ignores the plugin.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    // period 0 runs once
    public void schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + Math.max(delay, 1), period));
    }

    public void cancel(Runnable runnable) {
        tasks.removeIf(task -> task.runnable() == runnable);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next() == currentTick && tasks.remove(task)) {
                    if (task.period() > 0) {
                        tasks.add(new Task(task.runnable(), currentTick + task.period(), task.period()));
                    }
                    task.runnable().run();
                }
            }
        }
    }

    private record Task(Runnable runnable, long next, long period) {
    }
}
