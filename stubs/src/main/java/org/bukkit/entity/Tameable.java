// Stands in for Bukkit's Tameable: a mob that a player can tame
package org.bukkit.entity;

public class Tameable extends Ageable {

    private boolean tamed;

    public boolean isTamed() { return tamed; }

    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
