// Stands in for Bukkit's static way in to the one running server: here the stand-in server, its world and its one player
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class Bukkit {

    static final World WORLD = new World();
    static final Player PLAYER = (Player) WORLD.spawnEntity(new Location(WORLD, 0, 64, 0), EntityType.PLAYER);
    static final Map<String, PluginCommand> COMMANDS = new HashMap<>();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final CommandSender CONSOLE = StandInServer::print;
    private static final BukkitScheduler SCHEDULER = (plugin, task) -> new BukkitTask(task, 0, 0, false);

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() { return CONSOLE; }

    public static PluginManager getPluginManager() { return PLUGIN_MANAGER; }

    public static PluginCommand getPluginCommand(String name) { return COMMANDS.get(name); }

    public static List<World> getWorlds() { return Collections.singletonList(WORLD); }

    public static BukkitScheduler getScheduler() { return SCHEDULER; }

    /**
     * Always exactly one player here, whereas Bukkit lists whoever is connected, possibly nobody.
     */
    public static Collection<Player> getOnlinePlayers() { return Collections.singletonList(PLAYER); }

    /**
     * Fixed at false in this stub, whereas Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() { return false; }

    public static String getVersion() { return "1.16.5 (stand-in)"; }

    public static String getName() { return "StandInServer"; }
}
