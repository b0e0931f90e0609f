package org.bukkit;

// Stands in for Bukkit's Sound: the sounds played to a player
public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME
}
