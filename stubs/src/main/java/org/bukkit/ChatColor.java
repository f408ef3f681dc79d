// Stand-in for Bukkit's ChatColor; translation hands on to bungeecord-chat.
package org.bukkit;

/**
 * Only two of Bukkit's colours are defined here.
 */
public enum ChatColor {
    GREEN('a'),
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
