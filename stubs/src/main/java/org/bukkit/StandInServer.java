// Stands in for a Minecraft 1.16 server: it loads one plug-in, runs its ticks and lets a person play its world from a console
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class StandInServer {

    private static final String HELP = "Actions: /COMMAND ..., tab /COMMAND ..., spawn TYPE X Z [COUNT] [spawner], "
            + "set ID size|color|adult|leashed VALUE, kill ID, tame ID, dye ID COLOR, lightning ID, attack ID DAMAGE, "
            + "drop ID MATERIAL AMOUNT, tick N, list, stop";
    private static final StringBuffer OUT = new StringBuffer();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        load(new File(args.length > 0 ? args[0] : "target/MobBundle.jar"));
        System.out.print(run("help"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.print(run(line));
        }
        System.exit(0);
    }

    // Loads a plug-in jar or classes folder as a server loads plugins/NAME.jar: its data folder is NAME beside it
    public static void load(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, StandInServer.class.getClassLoader());
        YamlConfiguration yml;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            yml = YamlConfiguration.loadConfiguration(reader);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        for (String name : yml.getConfigurationSection("commands").getKeys(false)) {
            Bukkit.COMMANDS.put(name, new PluginCommand(name, plugin));
        }
        print("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.enable(description, new File(source.getAbsoluteFile().getParentFile(), description.getName()));
    }

    public static void print(String message) {
        OUT.append(message.replaceAll("\u00a7.", "")).append('\n');
    }

    // Carries out one console line and returns what the server printed meanwhile
    public static String run(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (w[0].startsWith("/") || w[0].equals("tab")) {
                String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                PluginCommand command = Bukkit.getPluginCommand(words[0]);
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                if (command == null) {
                    print("Unknown command: " + words[0]);
                } else if (w[0].equals("tab")) {
                    print(String.valueOf(command.getPlugin().onTabComplete(Bukkit.PLAYER, command, words[0], args)));
                } else {
                    // The boolean from onCommand is dropped here, whereas a Bukkit server sends
                    // the command's usage message when it returns false.
                    command.getPlugin().onCommand(Bukkit.PLAYER, command, words[0], args);
                }
            } else if (w[0].equals("spawn")) {
                EntityType type = EntityType.valueOf(w[1].toUpperCase());
                Location location = new Location(Bukkit.WORLD, Double.parseDouble(w[2]), 64, Double.parseDouble(w[3]));
                SpawnReason reason = w[w.length - 1].equals("spawner") ? SpawnReason.SPAWNER : SpawnReason.NATURAL;
                for (int i = w.length > 4 && !w[4].equals("spawner") ? Integer.parseInt(w[4]) : 1; i > 0; i--) {
                    LivingEntity entity = (LivingEntity) Bukkit.WORLD.spawnEntity(location, type);
                    // The mob is already in the world when this event fires, and a cancelled event
                    // leaves it there, whereas in Bukkit cancelling a CreatureSpawnEvent stops the
                    // spawn.
                    call(new CreatureSpawnEvent(entity, reason));
                    print("Spawned #" + entity.getEntityId());
                }
            } else if (w[0].equals("tick")) {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    BukkitTask.tick();
                }
            } else if (w[0].equals("list")) {
                for (LivingEntity entity : Bukkit.WORLD.getLivingEntities()) {
                    if (!(entity instanceof Player)) print(describe(entity));
                }
            } else if (w.length < 2) {
                print(HELP);
            } else {
                act(w, find(Integer.parseInt(w[1])));
            }
        } catch (Exception e) {
            print("Cannot do that: " + e);
        }
        synchronized (OUT) {
            String out = OUT.toString();
            OUT.setLength(0);
            return out;
        }
    }

    // Fires the event that a server fires for the action, then makes the change unless a listener cancelled it
    private static void act(String[] w, LivingEntity entity) {
        if (w[0].equals("set") && w[2].equals("size")) {
            ((Slime) entity).setSize(Integer.parseInt(w[3]));
        } else if (w[0].equals("set") && w[2].equals("color")) {
            ((Sheep) entity).setColor(DyeColor.valueOf(w[3].toUpperCase()));
        } else if (w[0].equals("set") && w[2].equals("adult")) {
            if (Boolean.parseBoolean(w[3])) ((Ageable) entity).setAdult(); else ((Ageable) entity).setBaby();
        } else if (w[0].equals("set") && w[2].equals("leashed")) {
            entity.setLeashed(Boolean.parseBoolean(w[3]));
        } else if (w[0].equals("kill")) {
            call(new EntityDeathEvent(entity));
            entity.remove();
        } else if (w[0].equals("tame")) {
            Tameable tameable = (Tameable) entity;
            if (!call(new EntityTameEvent(tameable)).isCancelled()) tameable.setTamed(true);
        } else if (w[0].equals("dye")) {
            DyeColor color = DyeColor.valueOf(w[2].toUpperCase());
            if (!call(new SheepDyeWoolEvent((Sheep) entity)).isCancelled()) ((Sheep) entity).setColor(color);
        } else if (w[0].equals("lightning")) {
            if (!call(new CreeperPowerEvent((Creeper) entity, new LightningStrike())).isCancelled()) ((Creeper) entity).setPowered(true);
        } else if (w[0].equals("attack")) {
            EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(entity, Bukkit.PLAYER, Double.parseDouble(w[2])));
            if (!hit.isCancelled()) print("The player takes " + hit.getDamage() + " damage");
        } else if (w[0].equals("drop")) {
            ItemStack stack = new ItemStack(Material.valueOf(w[2].toUpperCase()));
            stack.setAmount(Integer.parseInt(w[3]));
            Item item = new Item(stack);
            if (!call(new EntityDropItemEvent(entity, item)).isCancelled()) {
                print(item.getItemStack().getAmount() + " " + item.getItemStack().getType() + " lands");
            }
        } else {
            print(HELP);
        }
    }

    private static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static LivingEntity find(int id) {
        for (LivingEntity entity : Bukkit.WORLD.getLivingEntities()) {
            if (entity.getEntityId() == id) return entity;
        }
        throw new IllegalArgumentException("no living mob #" + id);
    }

    private static String describe(LivingEntity e) {
        String s = "#" + e.getEntityId() + " " + e.getType() + " at " + (int) e.getLocation().getX() + "," + (int) e.getLocation().getZ()
                + " name=" + e.getCustomName() + " shown=" + e.isCustomNameVisible();
        if (e instanceof Slime) s += " size=" + ((Slime) e).getSize();
        if (e instanceof Sheep) s += " color=" + ((Sheep) e).getColor();
        if (e instanceof Creeper) s += " charged=" + ((Creeper) e).isPowered();
        if (e instanceof Ageable) s += " adult=" + ((Ageable) e).isAdult();
        if (e instanceof Tameable) s += " tamed=" + ((Tameable) e).isTamed();
        return s + " leashed=" + e.isLeashed();
    }
}
