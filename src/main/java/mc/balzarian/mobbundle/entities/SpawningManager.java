/*
 * Spawns copies of stacked entities and runs a repeating sweep that hands candidate entities to
 * EntityManager for merging. STACKED is shared with EntityManager: join adds entities that found
 * no neighbour, and the sweep skips them once and then empties the set.
 */
package mc.balzarian.mobbundle.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class SpawningManager {

    private static final Set<LivingEntity> STACKED = new HashSet<>();
    private static BukkitTask task;

    public static void initialize() {
        run();
    }

    public static LivingEntity newEntity(LivingEntity le, int s) {
        return newEntity(le, s, false);
    }

    /**
     * The copy gets the source's slime size or sheep colour, creeper charge only when f is true,
     * and its age; setStack also refreshes its name.
     */
    public static LivingEntity newEntity(LivingEntity le, int s, boolean f) {
        LivingEntity ne = (LivingEntity) le.getWorld().spawnEntity(le.getLocation(), le.getType());
        if (le instanceof Slime) {
            ((Slime) ne).setSize(((Slime) le).getSize());
        } else if (le instanceof Sheep) {
            ((Sheep) ne).setColor(((Sheep) le).getColor());
        } else if (le instanceof Creeper && f) {
            ((Creeper) ne).setPowered(((Creeper) le).isPowered());
        }
        if (le instanceof Ageable) {
            if (((Ageable) le).isAdult()) {
                ((Ageable) ne).setAdult();
            } else {
                ((Ageable) ne).setBaby();
            }
        }
        EntityManager.setStack(ne, s);
        return ne;
    }

    public static void addAsNew(LivingEntity le) {
        STACKED.add(le);
    }

    /**
     * Any running task is cancelled first, so repeated calls leave at most one sweep, and none
     * runs with the timer off. The sweep starts after 50 ticks and repeats every timer_time ticks.
     */
    private static void run() {
        if (task != null && !task.isCancelled()) task.cancel();

        if (!ConfigManager.timer_toggle) return;

        task = new BukkitRunnable() {
            // This list is reused across runs and is read by joinStack a tick after being filled.
            List<LivingEntity> l = new ArrayList<>();

            @Override
            public void run() {
                l.clear();
                for (World w : Bukkit.getWorlds()) {
                    for (LivingEntity le : w.getLivingEntities()) {
                        if (STACKED.contains(le) || !EntityManager.isValid(le)) continue;
                        l.add(le);
                    }
                }
                EntityManager.joinStack(l);
                STACKED.clear();
            }
        }.runTaskTimer(Main.plugin, 50, ConfigManager.timer_time);

    }

}
