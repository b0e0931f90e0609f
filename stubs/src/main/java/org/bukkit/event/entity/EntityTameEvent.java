// Stands in for Bukkit's EntityTameEvent: a player is about to tame a mob
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityTameEvent extends EntityEvent<LivingEntity> {

    public EntityTameEvent(LivingEntity entity) {
        super(entity);
    }
}
