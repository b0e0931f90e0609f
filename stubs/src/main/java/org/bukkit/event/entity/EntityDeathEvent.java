package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

// Stands in for Bukkit's EntityDeathEvent: a mob dies
public class EntityDeathEvent extends EntityEvent<LivingEntity> {

    public EntityDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
