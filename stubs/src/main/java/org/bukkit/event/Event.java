// Stands in for Bukkit's Event: something that happens on the server, which a listener may cancel
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
