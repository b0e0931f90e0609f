// Stands in for Bukkit's Sheep: its wool has a colour
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends Ageable {

    private DyeColor color = DyeColor.WHITE;

    public DyeColor getColor() { return color; }

    public void setColor(DyeColor color) { this.color = color; }
}
