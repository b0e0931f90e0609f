// Stands in for Bukkit's EntityEvent: an event that happens to one entity
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent<E extends Entity> extends Event {

    private final E entity;

    protected EntityEvent(E entity) {
        this.entity = entity;
    }

    public E getEntity() { return entity; }
}
