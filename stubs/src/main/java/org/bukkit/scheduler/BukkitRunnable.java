// Stands in for Bukkit's BukkitRunnable: a task that schedules itself, counted in server ticks
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) { return new BukkitTask(this, delay, 0, false); }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return new BukkitTask(this, delay, period, false); }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) { return new BukkitTask(this, delay, 0, true); }
}
