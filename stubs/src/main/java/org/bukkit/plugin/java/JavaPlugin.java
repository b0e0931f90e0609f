// Stands in for Bukkit's JavaPlugin: a plug-in that the server enables, with its data folder and its commands
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    // The stand-in server enables a plug-in once it has loaded it
    public final void enable(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        enabled = true;
        onEnable();
    }

    @Override
    public File getDataFolder() { return dataFolder; }

    @Override
    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public Logger getLogger() { return Logger.getLogger(description.getName()); }

    public boolean isEnabled() { return enabled; }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
}
