/*
 * Keeps a mob count and a spawner marker in each living entity's persistent data, and merges
 * nearby matching entities into one. Merge requests wait one tick in joinStack, then join finds a
 * neighbour with getNear and getFilter and combines counts through the two stacker lambdas. The
 * unstack methods and die split a stack by keeping one entity and having SpawningManager spawn the
 * rest. initialize must run before any count is read or written, since the keys stay null until
 * then.
 */
package mc.balzarian.mobbundle.entities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mc.balzarian.mobbundle.Main;
import mc.balzarian.mobbundle.utils.EntityStacker;
import mc.balzarian.mobbundle.utils.LangManager;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public final class EntityManager {

    /**
     * Merges the first entity into the second: the first is removed and its count s is added to
     * the second's, so counts 3 and 5 leave one entity with 8.
     */
    private static final EntityStacker STACKER_INTO = (le, s, ne, o) -> {
        le.remove();
        addStack(ne, s);
    };
    /**
     * Keeps both entities and only overwrites their counts; used when a capped stack cannot take
     * the whole neighbour.
     */
    private static final EntityStacker STACKER_OVER = (le, s, ne, o) -> {
        setStack(ne, o);
        setStack(le, s);
    };
    private static NamespacedKey key, key_type;
    /**
     * Creepers recently handled by unstackCharged; a delayed task scheduled in reject removes each
     * entry.
     */
    private static final Set<LivingEntity> REJECT = new HashSet<>();

    public static void initialize() {
        key = new NamespacedKey(Main.plugin, "stack");
        key_type = new NamespacedKey(Main.plugin, "stack_type");
    }

    /**
     * A missing marker reads as 0 (not from a spawner); setStackTypeSpawner writes 1.
     */
    public static int getStackType(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        return p.getOrDefault(key_type, PersistentDataType.INTEGER, 0);
    }

    public static void setStackTypeSpawner(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        p.set(key_type, PersistentDataType.INTEGER, 1);
    }

    /**
     * An entity with no stored count counts as one mob.
     */
    public static int getStack(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        return p.getOrDefault(key, PersistentDataType.INTEGER, 1);
    }

    public static void setStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        p.set(key, PersistentDataType.INTEGER, s);
        updateName(le);
    }

    public static void addStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        int t = p.getOrDefault(key, PersistentDataType.INTEGER, 1) + s;
        p.set(key, PersistentDataType.INTEGER, t);
        updateName(le);
    }

    /**
     * The count never drops below one: 3 minus 5 gives -2 and is stored as 1.
     */
    public static void removeStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        int t = p.getOrDefault(key, PersistentDataType.INTEGER, 1) - s;
        p.set(key, PersistentDataType.INTEGER, (t <= 0 ? 1 : t));
        updateName(le);
    }

    /**
     * Runs one tick later and skips the dead check, so the dead entity still passes; a stack of 5
     * leaves a new entity of 4 at its location, with creeper charge copied.
     */
    public static void die(LivingEntity le) {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!isValid(le, false)) return;
                int s = getStack(le) - 1;
                if (s <= 0) return;
                SpawningManager.newEntity(le, s, true);
            }
        }.runTaskLater(Main.plugin, 1);
    }

    public static void unstackTamed(LivingEntity le) {
        if (!isValid(le)) return;
        setNullName(le);
        int s = getStack(le) - 1;
        if (s <= 0) return;
        SpawningManager.newEntity(le, s);
    }

    /**
     * The count is read before the reset, so the spawned remainder holds the old count minus one.
     */
    public static void unstackDyed(LivingEntity le) {
        if (!isValid(le)) return;
        int s = getStack(le) - 1;
        setStack(le, 1);
        joinStack(le);
        if (s <= 0) return;
        SpawningManager.newEntity(le, s);
    }

    public static void unstackCharged(Creeper le) {
        if (!isValid(le)) return;
        // The 30-tick reject window stops this running twice on one creeper, and the spawned
        // remainder is marked too.
        if (REJECT.contains(le)) return;
        reject(le, 30);
        le.setPowered(true);
        int s = getStack(le) - 1;
        setStack(le, 1);
        joinStack(le);
        if (s <= 0) return;
        // The charge is not copied and the remainder is forced unpowered, so only this one creeper
        // is charged.
        LivingEntity ne = SpawningManager.newEntity(le, s);
        ((Creeper) ne).setPowered(false);
        reject(ne, 30);
    }

    public static void joinStack(LivingEntity le) {
        new BukkitRunnable() {
            @Override
            public void run() {
                join(le);
            }
        }.runTaskLater(Main.plugin, 1);
    }

    public static void joinStack(List<LivingEntity> list) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (LivingEntity le : list) {
                    join(le);
                }
            }
        }.runTaskLater(Main.plugin, 1);
    }

    private static void join(LivingEntity le) {
        if (!isValid(le)) return;

        LivingEntity ne = getNear(le);
        // With no neighbour the entity stays alone, and registering it makes the next timer sweep
        // skip it.
        if (ne == null) {
            updateName(le);
            SpawningManager.addAsNew(le);
            return;
        }

        int s = getStack(le);
        int o = getStack(ne);

        // k is the room left in le under limit l. If the neighbour holds more, le is filled to l
        // and the neighbour keeps the excess: l=10, s=4, o=8 gives le 10 and neighbour 2; with o=5
        // the neighbour is merged and le becomes 9.
        if (ConfigManager.stacking_limit_toggle) {
            int l = ConfigManager.stacking_limit_amount;
            if (l == s) return;
            int k = (l - s);
            if (o > k) {
                STACKER_OVER.stack(le, l, ne, o - k);
            } else {
                STACKER_INTO.stack(ne, o, le, s);
            }
            return;
        }

        // Without a limit the smaller stack is merged into the larger; on a tie the neighbour is
        // removed.
        if (s < o) {
            STACKER_INTO.stack(le, s, ne, o);
        } else {
            STACKER_INTO.stack(ne, o, le, s);
        }
    }

    /**
     * The stack-type setting admits only spawner-marked (1) or only unmarked (0) entities.
     */
    public static boolean isValid(LivingEntity le, boolean d) {
        if (d && le.isDead()) return false;
        if (!isValid(le.getType())) return false;
        if (ConfigManager.filter_tamed && le instanceof Tameable && ((Tameable) le).isTamed()) return false;
        if (ConfigManager.filter_leashed && le.isLeashed()) return false;
        if (ConfigManager.stack_type == Events.StackType.SPAWNER && getStackType(le) == 0) return false;
        if (ConfigManager.stack_type == Events.StackType.NON_SPAWNER && getStackType(le) == 1) return false;
        return true;
    }

    public static boolean isValid(LivingEntity le) {
        return isValid(le, true);
    }

    private static boolean isValid(EntityType type) {
        return type != EntityType.PLAYER && !ConfigManager.IGNORE.contains(type);
    }

    private static boolean isLimit(LivingEntity le) {
        return ConfigManager.stacking_limit_toggle && getStack(le) >= ConfigManager.stacking_limit_amount;
    }

    private static void updateName(LivingEntity le) {
        int stack = getStack(le);
        if (ConfigManager.name_toggle) le.setCustomName(LangManager.mob_name(le.getType(), stack));
        if (ConfigManager.name_visible) le.setCustomNameVisible(true);
    }

    private static void setNullName(LivingEntity le) {
        le.setCustomName("");
        le.setCustomNameVisible(false);
    }

    /**
     * At most one of the size, colour or charge rules applies, checked in that order, and the age
     * rule is added to it; with no rule on every candidate passes.
     */
    private static Predicate<LivingEntity> getFilter(LivingEntity le) {
        Predicate<LivingEntity> p = e -> true;

        if (ConfigManager.filter_slime_size && (le instanceof Slime || le instanceof MagmaCube)) {
            p = e -> e instanceof Slime && ((Slime) e).getSize() == ((Slime) le).getSize();
        } else if (ConfigManager.filter_sheep_color && le instanceof Sheep) {
            p = e -> e instanceof Sheep && ((Sheep) e).getColor() == ((Sheep) le).getColor();
        } else if (ConfigManager.filter_creeper_charge && le instanceof Creeper) {
            p = e -> e instanceof Creeper && ((Creeper) e).isPowered() == ((Creeper) le).isPowered();
        }

        return ConfigManager.filter_baby && le instanceof Ageable ? p.and(e -> ((Ageable) e).isAdult() == ((Ageable) le).isAdult()) : p;
    }

    /**
     * Returns the first match in world order, not the closest. radius is compared with the squared
     * distance, so 25 admits entities under 5 blocks away, and full stacks are skipped.
     */
    private static LivingEntity getNear(LivingEntity le) {
        final Predicate<LivingEntity> filter = getFilter(le);

        for (LivingEntity e : le.getWorld().getLivingEntities()) {
            if (e.equals(le)) continue;
            if (e.isDead()) continue;
            if (e.getType() != le.getType()) continue;
            if (e.getLocation().distanceSquared(le.getLocation()) >= ConfigManager.radius) continue;
            if (!isValid(e)) continue;
            if (!filter.test(e)) continue;
            if (isLimit(e)) continue;

            return e;
        }
        return null;
    }

    private static void reject(LivingEntity le, int t) {
        REJECT.add(le);
        new BukkitRunnable() {
            @Override
            public void run() {
                REJECT.remove(le);
            }
        }.runTaskLater(Main.plugin, t);
    }

}
