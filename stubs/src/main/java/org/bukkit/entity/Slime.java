// Stands in for Bukkit's Slime: it has a size
package org.bukkit.entity;

public class Slime extends LivingEntity {

    private int size = 1;

    public int getSize() { return size; }

    public void setSize(int size) { this.size = size; }
}
