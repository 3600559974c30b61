// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public final class MsgUT {

    public static void sound(Player p, String sound) { p.playSound(p.getLocation(), sound, 0.9F, 0.9F); }

    public static void sendActionBar(Player p, String msg) { p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msg)); }

    public static void sendTitles(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
