package org.bukkit.event;

// Stands in for Bukkit's Listener: a class whose EventHandler methods the server calls
public interface Listener {
}
