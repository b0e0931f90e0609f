// Stands in for Bukkit's World: it spawns mobs of the kind their type names and holds the living ones
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Ageable;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;

public class World {

    private final List<LivingEntity> entities = new ArrayList<>();

    public Entity spawnEntity(Location location, EntityType type) {
        LivingEntity entity;
        switch (type) {
            case PLAYER: entity = new Player(); break;
            case SHEEP: entity = new Sheep(); break;
            case CHICKEN: entity = new Chicken(); break;
            case SLIME: entity = new Slime(); break;
            case MAGMA_CUBE: entity = new MagmaCube(); break;
            case CREEPER: entity = new Creeper(); break;
            case CAT: case DONKEY: case HORSE: case LLAMA: case MULE: case PARROT: case SKELETON_HORSE: case TRADER_LLAMA:
            case WOLF: case ZOMBIE_HORSE:
                entity = new Tameable();
                break;
            case BEE: case COW: case FOX: case HOGLIN: case MUSHROOM_COW: case OCELOT: case PANDA: case PIG: case POLAR_BEAR:
            case RABBIT: case STRIDER: case TURTLE: case VILLAGER: case WANDERING_TRADER:
                entity = new Ageable();
                break;
            default:
                if (!type.isAlive()) throw new IllegalArgumentException("Cannot spawn " + type);
                // Any other living type becomes a plain LivingEntity, so a zombie here is no
                // Zombie, unlike in Bukkit, which gives each type its own interface.
                entity = new LivingEntity();
        }
        entity.place(type, location);
        entities.add(entity);
        return entity;
    }

    public List<LivingEntity> getLivingEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }
}
