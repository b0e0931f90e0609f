// Stands in for Bukkit's Player: the one player online, whose messages and sounds the console prints
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[to player] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        StandInServer.print("[sound to player] " + sound);
    }
}
