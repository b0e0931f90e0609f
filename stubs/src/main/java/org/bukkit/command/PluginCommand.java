// Stands in for Bukkit's PluginCommand: a command that a plug-in's plugin.yml names, run by that plug-in
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private final JavaPlugin plugin;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public JavaPlugin getPlugin() { return plugin; }
}
