package org.bukkit.event.entity;

import org.bukkit.entity.Sheep;

// Stands in for Bukkit's SheepDyeWoolEvent: a player is about to dye a sheep
public class SheepDyeWoolEvent extends EntityEvent<Sheep> {

    public SheepDyeWoolEvent(Sheep sheep) {
        super(sheep);
    }
}
