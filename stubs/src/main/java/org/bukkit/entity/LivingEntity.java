// Stands in for Bukkit's LivingEntity: a mob or a player, which may be on a leash
package org.bukkit.entity;

public class LivingEntity extends Entity {

    private boolean leashed;

    public boolean isLeashed() { return leashed; }

    // The console leashes a mob with this: the stand-in has no leash holder
    public void setLeashed(boolean leashed) { this.leashed = leashed; }
}
