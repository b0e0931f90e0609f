// Stands in for Bukkit's Chicken
package org.bukkit.entity;

public class Chicken extends Ageable {
}
