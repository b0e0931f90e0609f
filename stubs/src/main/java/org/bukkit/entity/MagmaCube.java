// Stands in for Bukkit's MagmaCube, a kind of slime
package org.bukkit.entity;

public class MagmaCube extends Slime {
}
