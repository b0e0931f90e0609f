// Stands in for Bukkit's EntityDamageByEntityEvent: one entity hits another for some damage
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent<Entity> {

    private final Entity damager;
    private double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        super(damagee);
        this.damager = damager;
        this.damage = damage;
    }

    public Entity getDamager() { return damager; }

    public double getDamage() { return damage; }

    public void setDamage(double damage) { this.damage = damage; }
}
