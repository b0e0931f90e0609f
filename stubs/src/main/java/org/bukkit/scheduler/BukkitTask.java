// Stands in for Bukkit's BukkitTask: a task that the server runs when its tick comes, once or every period
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;

public class BukkitTask {

    private static final List<BukkitTask> TASKS = new CopyOnWriteArrayList<>();
    private static long now;
    private final Runnable task;
    private final long period;
    private final boolean async;
    private long due;
    private boolean cancelled;

    public BukkitTask(Runnable task, long delay, long period, boolean async) {
        this.task = task;
        this.period = period;
        this.async = async;
        due = now + Math.max(delay, 1);
        TASKS.add(this);
    }

    // One server tick: each task that is due runs, an asynchronous one on a thread of its own
    public static void tick() throws InterruptedException {
        now++;
        for (BukkitTask t : TASKS) {
            if (t.cancelled) TASKS.remove(t);
            if (t.cancelled || t.due > now) continue;
            if (t.period > 0) t.due += t.period; else TASKS.remove(t);
            if (t.async) {
                Thread thread = new Thread(t::execute);
                thread.start();
                thread.join();
            } else {
                t.execute();
            }
        }
    }

    // A task that throws is reported, and the server goes on
    private void execute() {
        try {
            task.run();
        } catch (Throwable e) {
            Bukkit.getConsoleSender().sendMessage("A task generated an exception: " + e);
            e.printStackTrace();
        }
    }

    public void cancel() { cancelled = true; }

    public boolean isCancelled() { return cancelled; }
}
