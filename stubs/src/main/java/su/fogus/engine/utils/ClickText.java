// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import java.util.Set;

import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

/** A chat message whose text shows hint lines on hover. */
public class ClickText {

    private final String text;
    private String[] hint = new String[0];

    public ClickText(String text) { this.text = text; }

    /** The whole text is the placeholder that the hint belongs to. */
    public ClickText createFullPlaceholder() { return this; }

    public ClickText hint(String... lines) {
        this.hint = lines;
        return this;
    }

    public void send(Player p) {
        TextComponent c = new TextComponent(TextComponent.fromLegacyText(text));
        if (hint.length > 0) c.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(TextComponent.fromLegacyText(String.join("\n", hint)))));
        p.spigot().sendMessage(c);
    }

    public void send(Set<Player> players) { players.forEach(this::send); }
}
