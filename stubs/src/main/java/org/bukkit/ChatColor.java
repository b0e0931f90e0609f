// Stands in for Bukkit's ChatColor: the colour codes that Minecraft chat reads after a section sign
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {

    AQUA('b'), DARK_RED('4'), GOLD('6'), GRAY('7'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }
}
