package org.bukkit.entity;

// Stands in for Bukkit's LightningStrike
public class LightningStrike extends Entity {
}
