/*
 * Keeps the plugin's config.yml and mirrors its Stacking section into public static fields that
 * other classes read directly. initialize creates or loads the file, writes any missing defaults,
 * saves it, then update copies every value into the fields. Each setter changes one path and saves
 * at once, but leaves the static fields untouched, so callers need to run update afterwards for a
 * change to take effect. CONFIG and CF are only set by loadConfig, so setters and update depend on
 * initialize having run first.
 */
package mc.balzarian.mobbundle.entities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.Main;
import mc.balzarian.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public final class ConfigManager {

    /**
     * radius holds the square of the configured radius, not the radius itself.
     */
    public static int radius, timer_time, stacking_limit_amount;
    public static boolean name_toggle, name_visible, timer_toggle, damage_multiply, stacking_limit_toggle;
    /**
     * Final so other classes can keep the reference; update empties and refills it on each call.
     */
    public static final Set<EntityType> IGNORE = new HashSet<>();
    public static double damage_multiplier;
    private static FileConfiguration CONFIG;
    private static File CF;
    public static Events.StackType stack_type;
    public static boolean filter_baby, filter_tamed, filter_leashed, filter_slime_size, filter_sheep_color, filter_creeper_charge;

    public static void initialize() {
        loadConfig();
        update();
    }

    public static void update() {
        // An exception stops the remaining assignments: fields read before the failure take new
        // values, later ones keep their previous values.
        try {
            int r = CONFIG.getInt("Stacking.Radius");
            // For example the default 16 is stored as 256.
            radius = r * r;
            timer_toggle = CONFIG.getBoolean("Stacking.Timer.Toggle");
            r = CONFIG.getInt("Stacking.Timer.Time");
            // Clamped to a floor of 20: a configured 5 becomes 20, while 100 stays 100.
            timer_time = r < 20 ? 20 : r;
            name_toggle = CONFIG.getBoolean("Stacking.Name.Toggle");
            name_visible = CONFIG.getBoolean("Stacking.Name.Visible");
            // Cleared first so entries removed from the file also leave the set on reload.
            IGNORE.clear();
            EntityType type;
            for (String l : CONFIG.getStringList("Stacking.Ignore")) {
                // Names Utils.getEntityType cannot resolve return null and are skipped without any
                // message.
                if ((type = Utils.getEntityType(l)) == null) continue;
                IGNORE.add(type);
            }
            filter_baby = CONFIG.getBoolean("Stacking.Filter.Baby");
            filter_tamed = CONFIG.getBoolean("Stacking.Filter.Tamed");
            filter_leashed = CONFIG.getBoolean("Stacking.Filter.Leashed");
            filter_slime_size = CONFIG.getBoolean("Stacking.Filter.Slime.Size");
            filter_sheep_color = CONFIG.getBoolean("Stacking.Filter.Sheep.Color");
            filter_creeper_charge = CONFIG.getBoolean("Stacking.Filter.Creeper.Charged");
            damage_multiply = CONFIG.getBoolean("Stacking.Damage.Multiply");
            damage_multiplier = CONFIG.getDouble("Stacking.Damage.Multiplier");
            stacking_limit_toggle = CONFIG.getBoolean("Stacking.Limit.Toggle");
            stacking_limit_amount = CONFIG.getInt("Stacking.Limit.Amount");
            stack_type = Utils.getStackType(CONFIG.getString("Stacking.Type"));
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "Could not read configuration file:");
            e.printStackTrace();
        }
    }

    private static void loadConfig() {
        CF = new File(Main.plugin.getDataFolder(), "config.yml");
        // The data folder is created first so createNewFile has a directory to write into.
        if (!CF.getParentFile().exists()) CF.getParentFile().mkdirs();
        if (CF.exists()) CONFIG = YamlConfiguration.loadConfiguration(CF);
        try {
            // createNewFile returns false when the file already exists, so an existing file is
            // kept; any IOException is dropped.
            CF.createNewFile();
        } catch (IOException ignored) {
        }
        // A freshly created empty file loads as an empty configuration, which setDefaults then
        // fills.
        CONFIG = YamlConfiguration.loadConfiguration(CF);

        // Defaults are merged before saving so keys missing from the file are written out, while
        // values already present stay as they are.
        setDefaults();
        saveConfig();
    }

    public static void setRadius(int r) {
        set("Stacking.Radius", r);
    }

    public static void setTimerToggle(boolean b) {
        set("Stacking.Timer.Toggle", b);
    }

    public static void setTimerTime(int r) {
        set("Stacking.Timer.Time", r);
    }

    public static void setNameToggle(boolean r) {
        set("Stacking.Name.Toggle", r);
    }

    public static void setNameVisible(boolean r) {
        set("Stacking.Name.Visible", r);
    }

    public static void addIgnore(EntityType type) {
        // Adding a type that is already listed stores it a second time.
        List<String> l = CONFIG.getStringList("Stacking.Ignore");
        l.add(type.name());
        set("Stacking.Ignore", l);
    }

    public static void removeIgnore(EntityType type) {
        List<String> l = CONFIG.getStringList("Stacking.Ignore");
        // List.remove drops only the first matching entry, so a duplicated name stays listed once.
        l.remove(type.name());
        set("Stacking.Ignore", l);
    }

    public static void setStackingLimitToggle(boolean b) {
        set("Stacking.Limit.Toggle", b);
    }

    public static void setStackingLimitAmount(int i) {
        set("Stacking.Limit.Amount", i);
    }

    public static void setStackingFilterBaby(boolean b) {
        set("Stacking.Filter.Baby", b);
    }

    public static void setStackingFilterTamed(boolean b) {
        set("Stacking.Filter.Tamed", b);
    }

    public static void setStackingFilterLeashed(boolean b) {
        set("Stacking.Filter.Leashed", b);
    }

    public static void setStackingFilterSlimeSize(boolean b) {
        set("Stacking.Filter.Slime.Size", b);
    }

    public static void setStackingFilterSheepColor(boolean b) {
        set("Stacking.Filter.Sheep.Color", b);
    }

    public static void setStackingFilterCreeperCharged(boolean b) {
        set("Stacking.Filter.Creeper.Charged", b);
    }

    public static void setStackingDamageMultiply(boolean b) {
        set("Stacking.Damage.Multiply", b);
    }

    public static void setStackingDamageMultiplier(double d) {
        set("Stacking.Damage.Multiplier", d);
    }

    /**
     * Stored by enum name so Utils.getStackType can turn it back into a StackType in update.
     */
    public static void setStackingType(Events.StackType type) {
        set("Stacking.Type", type.name());
    }

    /**
     * Every setter goes through here, so each change is written to disk right away.
     */
    private static void set(String path, Object o) {
        CONFIG.set(path, o);
        saveConfig();
    }

    private static void setDefaults() {
        CONFIG.addDefault("Stacking.Radius", 16);
        CONFIG.addDefault("Stacking.Timer.Time", 100);
        CONFIG.addDefault("Stacking.Timer.Toggle", true);
        CONFIG.addDefault("Stacking.Name.Toggle", true);
        CONFIG.addDefault("Stacking.Name.Visible", true);
        // By default stacks form regardless of how the mob spawned.
        CONFIG.addDefault("Stacking.Type", Events.StackType.ALL.name());
        List<String> l = new ArrayList<>();
        // Ender dragons and armor stands are ignored unless the file says otherwise.
        l.add(EntityType.ENDER_DRAGON.name());
        l.add(EntityType.ARMOR_STAND.name());
        CONFIG.addDefault("Stacking.Ignore", l);
        CONFIG.addDefault("Stacking.Filter.Baby", true);
        CONFIG.addDefault("Stacking.Filter.Tamed", true);
        CONFIG.addDefault("Stacking.Filter.Leashed", true);
        CONFIG.addDefault("Stacking.Filter.Slime.Size", true);
        CONFIG.addDefault("Stacking.Filter.Sheep.Color", true);
        CONFIG.addDefault("Stacking.Filter.Creeper.Charged", true);
        CONFIG.addDefault("Stacking.Damage.Multiply", true);
        CONFIG.addDefault("Stacking.Damage.Multiplier", 0.1);
        CONFIG.addDefault("Stacking.Limit.Toggle", false);
        CONFIG.addDefault("Stacking.Limit.Amount", 64);
        // Makes the registered defaults part of the saved values, so saveConfig writes them into
        // the file.
        CONFIG.options().copyDefaults(true);
    }

    private static void saveConfig() {
        try {
            // Save failures are silently dropped; the in-memory value stays changed.
            CONFIG.save(CF);
        } catch (IOException ignored) {
        }
    }
}
