// Stands in for Bukkit's NamespacedKey: a key named within a plug-in, as "plugin:key"
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.key = plugin.getDescription().getName().toLowerCase(Locale.ROOT) + ":" + key;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey && key.equals(((NamespacedKey) o).key); }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return key; }
}
