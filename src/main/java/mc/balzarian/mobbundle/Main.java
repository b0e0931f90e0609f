/*
 * Entry point of the Bukkit plugin: on enable it publishes its own instance in a static field,
 * starts an update notice check and bStats metrics, then loads configuration and language data
 * before registering listeners and the entity and spawning managers. Commands and tab completion
 * are handed straight to CommandManager.
 */
package mc.balzarian.mobbundle;

import java.util.List;

import mc.balzarian.mobbundle.entities.ConfigManager;
import mc.balzarian.mobbundle.entities.EntityManager;
import mc.balzarian.mobbundle.entities.Events;
import mc.balzarian.mobbundle.entities.SpawningManager;
import mc.balzarian.mobbundle.utils.CommandManager;
import mc.balzarian.mobbundle.utils.LangManager;
import mc.balzarian.mobbundle.utils.Utils;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static final double VERSION = 2.2;
    public static Plugin plugin;

    @Override
    public void onEnable() {
        // Must come first: ConfigManager builds its file path from Main.plugin and Events
        // registers its listener against it.
        plugin = this;

        // The callback only acts on text that Utils.isDouble accepts; for example "2.3" parses
        // above 2.2 and prints the notice, while non-numeric text is ignored.
        Utils.check(81840, s -> {
            if (!Utils.isDouble(s)) return;
            double v = Double.parseDouble(s);
            if (v > VERSION) Bukkit.getConsoleSender().sendMessage("[MobBundle] A new version is available: v" + v + "! To download visit: " + "https://www.spigotmc.org/resources/mobbundle.81840/");
        });

        initializeMetrics();

        // Configuration is loaded before listeners exist, so handlers such as the damage
        // multiplier read filled-in fields from their first event.
        ConfigManager.initialize();
        LangManager.initialize();

        Events.initialize();
        EntityManager.initialize();
        SpawningManager.initialize();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        CommandManager.onCommand(sender, command, label, args);
        // Returning true means Bukkit never prints the command's usage text, whatever
        // CommandManager did.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return CommandManager.onTabComplete(sender, command, label, args);
    }

    private void initializeMetrics() {
        new Metrics(this, 8729);
    }

}
