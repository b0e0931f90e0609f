// Stands in for Bukkit's EventPriority
package org.bukkit.event;

public enum EventPriority {
    /**
     * Two of Bukkit's six priorities.
     */
    NORMAL, HIGH
}
