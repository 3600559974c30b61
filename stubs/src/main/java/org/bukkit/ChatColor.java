// Stand-in for the Bukkit API (see README).
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GOLD('6'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char alt, String text) {
        // Unlike Bukkit, this doesn't lowercase the code or match x.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
