// Stands in for Bukkit's Ageable: a mob that is a baby or an adult
package org.bukkit.entity;

public class Ageable extends LivingEntity {

    private boolean adult = true;

    public boolean isAdult() { return adult; }

    public void setAdult() { adult = true; }

    public void setBaby() { adult = false; }
}
