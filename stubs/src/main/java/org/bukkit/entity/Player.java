// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.event.inventory.InventoryType;

/** An online player; all that it receives is printed as "[Name] text". Its uuid follows from its name. */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    /**
     * Only 36 slots; a Bukkit player inventory also has armor and off-hand slots.
     */
    private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36);

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        setUniqueId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public String getName() { return name; }

    private void receive(String text) { Bukkit.getServer().print("[" + name + "] " + text); }

    @Override
    public void sendMessage(String msg) { receive(msg); }

    public void setOp(boolean op) { this.op = op; }

    public void setPermission(String node, boolean value) { permissions.put(node.toLowerCase(), value); }

    /** A node set on the player, else the default of the plugin.yml that declares it, else operators only. */
    @Override
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node.toLowerCase());
        if (set != null) return set;
        String def = Bukkit.getServer().getPermissionDefault(node.toLowerCase());
        // Only the texts op, true and not op are understood; any other default, even Bukkit
        // spellings such as notop or isop, denies everyone.
        return def == null || def.equals("op") ? op : def.equals("true") || (def.equals("not op") && !op);
    }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) { gameMode = mode; }

    public Inventory getInventory() { return inventory; }

    public void playSound(Location loc, String sound, float volume, float pitch) { receive("(sound) " + sound); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { receive("(title) " + title + " / " + subtitle); }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            StringBuilder hover = new StringBuilder();
            for (BaseComponent c : components) {
                if (c.getHoverEvent() == null) continue;
                for (Object content : c.getHoverEvent().getContents()) {
                    Object v = ((Text) content).getValue();
                    hover.append(v instanceof BaseComponent[] ? TextComponent.toLegacyText((BaseComponent[]) v) : v);
                }
            }
            receive(TextComponent.toLegacyText(components) + (hover.length() > 0 ? " (hover: " + hover.toString().replace("\n", " | ") + ")" : ""));
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            receive("(" + type.name().toLowerCase().replace('_', ' ') + ") " + TextComponent.toLegacyText(components));
        }
    }
}
