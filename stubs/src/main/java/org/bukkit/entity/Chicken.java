package org.bukkit.entity;

// Stands in for Bukkit's Chicken
public class Chicken extends Ageable {
}
