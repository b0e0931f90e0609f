// Stands in for Bukkit's Sound: the sounds played to a player
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME
}
