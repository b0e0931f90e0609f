package org.bukkit.command;

// Stands in for Bukkit's CommandSender: who types a command and is told the answer
public interface CommandSender {

    void sendMessage(String message);
}
