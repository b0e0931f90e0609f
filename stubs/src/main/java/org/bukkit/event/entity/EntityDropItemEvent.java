// Stands in for Bukkit's EntityDropItemEvent: a mob drops an item, such as a chicken its egg
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class EntityDropItemEvent extends EntityEvent<Entity> {

    private final Item drop;

    public EntityDropItemEvent(Entity entity, Item drop) {
        super(entity);
        this.drop = drop;
    }

    public Item getItemDrop() { return drop; }
}
