/*
 * Listener that feeds entity events to EntityManager and scales sheep and chicken drops and mob
 * damage by stack size. initialize registers a single instance against Main.plugin; the private
 * constructor leaves that the only way to create one. Every handler runs at HIGH priority.
 */
package mc.balzarian.mobbundle.entities;

import mc.balzarian.mobbundle.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.inventory.ItemStack;

public final class Events implements Listener {

    /**
     * Selected by the Stacking.Type config value.
     */
    public enum StackType {
        ALL, SPAWNER, NON_SPAWNER
    }

    private Events() {
    }

    public static void initialize() {
        Bukkit.getPluginManager().registerEvents(new Events(), Main.plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onSpawnerSpawn(CreatureSpawnEvent event) {
        // Only spawns whose reason is SPAWNER are marked.
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.SPAWNER) return;
        EntityManager.setStackTypeSpawner(event.getEntity());
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityDeath(EntityDeathEvent event) {
        LivingEntity le = event.getEntity();
        // Player deaths are left alone.
        if (le.getType() == EntityType.PLAYER) return;
        EntityManager.die(le);
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityTame(EntityTameEvent event) {
        LivingEntity le = event.getEntity();
        EntityManager.unstackTamed(le);
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityDropItem(EntityDropItemEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity)) return;
        LivingEntity le = (LivingEntity) entity;

        // Only sheep and chicken drops are scaled: one egg from a chicken whose stack
        // EntityManager.getStack reports as 5 becomes 5 eggs.
        if (entity instanceof Sheep || entity instanceof Chicken) {
            Item drop = event.getItemDrop();
            ItemStack item = drop.getItemStack();
            item.setAmount(item.getAmount() * EntityManager.getStack(le));
            drop.setItemStack(item);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onSheepDye(SheepDyeWoolEvent event) {
        EntityManager.unstackDyed(event.getEntity());
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onCreeperCharge(CreeperPowerEvent event) {
        Creeper e = event.getEntity();
        // Only a lightning charge on a creeper that is not yet powered is cancelled and passed to
        // unstackCharged.
        if (event.getLightning() != null && !e.isPowered()) {
            event.setCancelled(true);
            EntityManager.unstackCharged(e);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityAttack(EntityDamageByEntityEvent event) {
        Entity entity = event.getDamager();
        // Non-living damagers such as projectiles, and players, keep their damage unchanged.
        if (!(entity instanceof LivingEntity) || entity instanceof Player) return;
        if (!ConfigManager.damage_multiply) return;
        // s counts stack members beyond the first; a stack of 1 gives 0 and skips scaling.
        int s = EntityManager.getStack((LivingEntity) entity) - 1;
        if (s > 0) {
            double damage = event.getDamage();
            // For example a stack of 4 with multiplier 0.1 gives s = 3, so 6 damage becomes 6 ×
            // 1.3 = 7.8.
            damage *= 1 + ConfigManager.damage_multiplier * s;
            event.setDamage(damage);
        }
    }

}
