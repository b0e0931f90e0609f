package org.bukkit.event;

// Stands in for Bukkit's EventPriority
public enum EventPriority {
    NORMAL, HIGH
}
