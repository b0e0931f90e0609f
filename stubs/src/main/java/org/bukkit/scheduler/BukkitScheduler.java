// Stands in for Bukkit's BukkitScheduler: it hands a task to the server for its next tick
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);
}
