// Stands in for Bukkit's Creeper: lightning may charge it
package org.bukkit.entity;

public class Creeper extends LivingEntity {

    private boolean powered;

    public boolean isPowered() { return powered; }

    public void setPowered(boolean powered) { this.powered = powered; }
}
