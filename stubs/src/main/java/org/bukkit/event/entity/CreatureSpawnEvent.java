// Stands in for Bukkit's CreatureSpawnEvent: a mob spawns, naturally or from a spawner
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntityEvent<LivingEntity> {

    public enum SpawnReason {
        /**
         * Bukkit has many more reasons.
         */
        NATURAL, SPAWNER
    }

    private final SpawnReason reason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        super(entity);
        this.reason = reason;
    }

    public SpawnReason getSpawnReason() { return reason; }
}
