package org.bukkit.entity;

// Stands in for Bukkit's Tameable: a mob that a player can tame
public class Tameable extends Ageable {

    private boolean tamed;

    public boolean isTamed() { return tamed; }

    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
