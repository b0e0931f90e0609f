// Stands in for Bukkit's PluginManager: it calls each listener's EventHandler methods for the events of their type
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            method.setAccessible(true);
            handlers.put(method, listener);
        }
    }

    public void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            // Handlers run in registration order, whatever their priority, and even for cancelled
            // events, unlike Bukkit.
            if (!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (ReflectiveOperationException e) {
                Bukkit.getConsoleSender().sendMessage("Could not pass " + event.getClass().getSimpleName() + " to its listener: " + e.getCause());
                e.printStackTrace();
            }
        }
    }
}
