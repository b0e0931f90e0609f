package org.bukkit.entity;

// Stands in for Bukkit's MagmaCube, a kind of slime
public class MagmaCube extends Slime {
}
