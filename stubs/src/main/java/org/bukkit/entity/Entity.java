// Stands in for Bukkit's Entity: a thing of one type at a place in a world, with a name and persistent data
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private static int count;
    private final int id = ++count;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private EntityType type;
    private Location location;
    private boolean dead;
    private String customName;
    private boolean customNameVisible;

    // The stand-in world places each entity that it spawns
    public void place(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() { return id; }

    public EntityType getType() { return type; }

    public World getWorld() { return location.getWorld(); }

    /**
     * Same object each call; Bukkit returns a copy.
     */
    public Location getLocation() { return location; }

    // Takes the entity out of its world
    public void remove() { dead = true; }

    public boolean isDead() { return dead; }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
