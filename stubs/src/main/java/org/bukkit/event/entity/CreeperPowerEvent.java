// Stands in for Bukkit's CreeperPowerEvent: lightning is about to charge a creeper
package org.bukkit.event.entity;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.LightningStrike;

public class CreeperPowerEvent extends EntityEvent<Creeper> {

    private final LightningStrike lightning;

    public CreeperPowerEvent(Creeper creeper, LightningStrike lightning) {
        super(creeper);
        this.lightning = lightning;
    }

    public LightningStrike getLightning() { return lightning; }
}
