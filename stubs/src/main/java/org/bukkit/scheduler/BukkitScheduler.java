// Stand-in for Bukkit's BukkitScheduler (the real server API can't be had here): tasks run only when the server ticks,
// and any thread may schedule them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /**
     * A period of 0 or less runs the task once.
     */
    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * One server tick: runs the tasks that are due, in the order they were scheduled.
     */
    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            due = new ArrayList<>(tasks);
        }
        for (BukkitTask task : due) {
            if (task.isCancelled() || task.nextTick > currentTick) {
                continue;
            }
            if (task.period > 0) {
                task.nextTick = currentTick + task.period;
            } else {
                task.cancel();
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Logger.getLogger("Server").log(Level.WARNING, "A task threw an exception", e);
            }
        }
        synchronized (this) {
            tasks.removeIf(BukkitTask::isCancelled);
            currentTick++;
        }
    }
}
