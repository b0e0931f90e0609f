// Stands in for Bukkit's SheepDyeWoolEvent: a player is about to dye a sheep
package org.bukkit.event.entity;

import org.bukkit.entity.Sheep;

public class SheepDyeWoolEvent extends EntityEvent<Sheep> {

    public SheepDyeWoolEvent(Sheep sheep) {
        super(sheep);
    }
}
