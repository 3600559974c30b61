// Stand-in (see README): the console of the stand-in server. Its lines do what players and the other plug-ins would.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.garbagemule.MobArena.events.ArenaPlayerJoinEvent;
import com.garbagemule.MobArena.events.ArenaPlayerLeaveEvent;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.api.bukkit.events.MythicMobDeathEvent;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.mineacademy.boss.api.event.BossDeathEvent;

import su.quanezo.ama.api.ArenaAPI;
import su.quanezo.combatpets.PetAPI;

/**
 * java -jar stub-server.jar [--without=Name,...] in a folder with plugins/*.jar. The other plug-ins
 * that it stands in for are all present unless named; see the README for the console lines.
 */
public class Console {

    static final String[] OTHERS = { "Vault", "WorldGuard", "MythicMobs", "MobArena", "AdvancedMobArena", "RPGLoot", "Citizens", "Boss", "CombatPets" };

    private final Server server;
    private final MemoryVault vault = new MemoryVault();

    public static void main(String[] args) throws IOException {
        Set<String> without = new HashSet<>();
        for (String a : args) {
            if (a.startsWith("--without=")) for (String n : a.substring(10).split(",")) without.add(n.toLowerCase());
        }
        new Console(new File("."), without).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    Console(File root, Set<String> without) throws IOException {
        server = new Server(root);
        for (String name : OTHERS) {
            if (without.contains(name.toLowerCase())) continue;
            // These plug-ins are bare Plugin objects whose onEnable does nothing, so unlike the
            // real ones they register no listeners or commands.
            Plugin plugin = new Plugin(name, server);
            server.getPluginManager().addPlugin(plugin);
            server.getPluginManager().enablePlugin(plugin);
        }
        if (present("Vault")) {
            server.getServicesManager().register(Economy.class, vault);
            server.getServicesManager().register(Permission.class, vault);
        }
        server.loadPlugins();
    }

    void run(BufferedReader in) throws IOException {
        print("Done. Type a console line, or stop.");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                handle(line.stripLeading());
            }
            catch (RuntimeException e) {
                print("Error: " + e);
            }
        }
        server.shutdown();
        print("Stopped.");
    }

    private void handle(String line) {
        String[] a = line.split(" +");
        switch (a[0]) {
            case "" -> { }
            case "join" -> {
                Player p = server.join(a[1]);
                if (a.length > 2 && a[2].equals("npc")) p.setMetadata("NPC", new FixedMetadataValue(null, true));
                print(p.getName() + " joined.");
            }
            case "op" -> player(a[1]).setOp(true);
            case "perm" -> player(a[1]).setPermission(a[2], a.length < 4 || Boolean.parseBoolean(a[3]));
            case "group" -> vault.groups.put(player(a[1]).getName(), a[2]);
            case "as" -> {
                if (!server.dispatchCommand(player(a[1]), line.split(" +", 3)[2])) print("Unknown command.");
            }
            case "tab" -> print("Tab: " + server.tabComplete(a[1].equals("console") ? server.getConsoleSender() : player(a[1]), line.split(" +", 3)[2]));
            case "tp" -> player(a[1]).teleport(new Location(server.createWorld(a[2]), d(a[3]), d(a[4]), d(a[5])));
            case "gamemode" -> player(a[1]).setGameMode(GameMode.valueOf(a[2].toUpperCase()));
            case "balance" -> {
                Player p = player(a[1]);
                if (a.length > 2) vault.setBalance(p, d(a[2]));
                print(p.getName() + " balance: " + String.format(Locale.ROOT, "%.2f", vault.getBalance(p)));
            }
            case "kill" -> kill(player(a[1]), EntityType.valueOf(a[2]), a.length > 3 ? SpawnReason.valueOf(a[3]) : SpawnReason.NATURAL, a.length > 4, null, null);
            case "mythic" -> {
                if (present("MythicMobs")) kill(player(a[1]), EntityType.ZOMBIE, SpawnReason.CUSTOM, false, new MythicMob(a[2]), null);
            }
            case "boss" -> {
                if (present("Boss")) kill(player(a[1]), EntityType.ZOMBIE, SpawnReason.CUSTOM, false, null, a[2]);
            }
            case "setblock" -> {
                Block b = server.createWorld(a[1]).getBlockAt(i(a[2]), i(a[3]), i(a[4]));
                b.setType(Material.valueOf(a[5]));
                if (a.length > 6) ((Ageable) b.getBlockData()).setAge(i(a[6]));
            }
            case "place" -> {
                Block b = player(a[1]).getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4]));
                Material old = b.getType();
                b.setType(Material.valueOf(a[5]));
                if (call(new BlockPlaceEvent(b)).isCancelled()) b.setType(old);
                print(a[1] + " placed " + b.getType() + ".");
            }
            case "break" -> {
                Player p = player(a[1]);
                Block b = p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4]));
                Material type = b.getType();
                boolean cancelled = call(new BlockBreakEvent(b, p)).isCancelled();
                if (!cancelled) b.setType(Material.AIR);
                print(p.getName() + (cancelled ? " could not break " : " broke ") + type + ".");
            }
            case "piston" -> piston(server.createWorld(a[1]).getBlockAt(i(a[2]), i(a[3]), i(a[4])), a.length > 5);
            case "fish" -> fish(player(a[1]), a[2]);
            case "pickup" -> pickup(player(a[1]));
            case "mobpickup" -> {
                LivingEntity mob = new LivingEntity(EntityType.ZOMBIE, player(a[1]).getLocation());
                pickup(mob);
                mob.remove();
            }
            case "hopper" -> {
                for (Entity e : player(a[1]).getNearbyEntities(1.5, 1.5, 1.5)) {
                    if (!(e instanceof Item item)) continue;
                    // Each item meets a fresh, empty hopper inventory that no block holds, not a
                    // hopper in the world.
                    boolean cancelled = call(new InventoryPickupItemEvent(new Inventory(InventoryType.HOPPER, 5), item)).isCancelled();
                    if (!cancelled) item.remove();
                    print("The hopper " + (cancelled ? "could not take " : "took ") + name(item) + ".");
                }
            }
            case "fill" -> {
                Inventory inv = player(a[1]).getInventory();
                for (int s; (s = inv.firstEmpty()) != -1; ) inv.setItem(s, new ItemStack(Material.STONE, 64));
            }
            case "click" -> click(player(a[1]));
            case "die" -> {
                Player p = player(a[1]);
                // The drops list starts empty, so only what handlers add falls; a real server
                // fills it with the player's inventory.
                PlayerDeathEvent e = call(new PlayerDeathEvent(p, new ArrayList<>()));
                drop(p.getLocation(), e.getDrops(), p.getName() + " died");
            }
            case "arena" -> {
                if (present("MobArena")) call(a[2].equals("join") ? new ArenaPlayerJoinEvent(player(a[1])) : new ArenaPlayerLeaveEvent(player(a[1])));
            }
            case "ama" -> {
                if (present("AdvancedMobArena")) ArenaAPI.getArenaManager().setPlaying(player(a[1]), a[2].equals("join"));
            }
            case "region" -> {
                if (!present("WorldGuard")) return;
                ProtectedRegion r = new ProtectedRegion(a[2], new BlockVector3(i(a[4]), i(a[5]), i(a[6])), new BlockVector3(i(a[7]), i(a[8]), i(a[9])));
                r.setPriority(i(a[3]));
                if (a.length > 10) r.setFlag(Flags.PVP, StateFlag.State.valueOf(a[10].toUpperCase()));
                WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(server.createWorld(a[1]))).addRegion(r);
            }
            case "entities" -> {
                for (World w : server.getWorlds()) {
                    for (Entity e : w.getEntities()) {
                        if (e instanceof Player) continue;
                        print("Entity " + e.getType() + " '" + name(e) + "' at " + e.getLocation() + (e.getVelocity().isZero() ? "" : " moving " + e.getVelocity()));
                    }
                }
            }
            case "tick" -> {
                for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) server.tick();
            }
            case "say" -> print("[Server] " + line.substring(3).trim());
            default -> {
                if (!server.dispatchCommand(server.getConsoleSender(), line)) print("Unknown command.");
            }
        }
    }

    /** A mob spawns beside the killer (CreatureSpawnEvent) and dies (EntityDeathEvent, then MythicMobs' or Boss' event). */
    private void kill(Player killer, EntityType type, SpawnReason reason, boolean pet, MythicMob mythic, String boss) {
        // No damage events come first; the mob spawns and dies at once.
        LivingEntity mob = new LivingEntity(type, killer.getLocation().add(1, 0, 0));
        if (call(new CreatureSpawnEvent(mob, reason)).isCancelled()) {
            mob.remove();
            print("The spawn was cancelled.");
            return;
        }
        if (pet) PetAPI.addPet(mob);
        if (mythic != null) MythicMobs.inst().register(mob, mythic);
        mob.setKiller(killer);
        // Drops start empty, so only handler-added items fall, where a real server would list the
        // mob's loot.
        EntityDeathEvent death = call(new EntityDeathEvent(mob, new ArrayList<>()));
        if (boss != null) call(new BossDeathEvent(new BossDeathEvent.Boss(boss), death));
        List<ItemStack> drops = new ArrayList<>(death.getDrops());
        if (mythic != null) drops.addAll(call(new MythicMobDeathEvent(killer, mob, mythic, new ArrayList<>())).getDrops());
        mob.remove();
        drop(mob.getLocation(), drops, (mythic != null ? mythic.getInternalName() : boss != null ? boss : type.name()) + " died");
    }

    private void drop(Location loc, List<ItemStack> stacks, String what) {
        List<String> names = new ArrayList<>();
        for (ItemStack stack : stacks) names.add(name(loc.getWorld().dropItemNaturally(loc, stack)));
        print(what + ", drops: " + names);
    }

    /** The block moves one block along x (back with retract) unless the event is cancelled. */
    private void piston(Block b, boolean retract) {
        List<Block> blocks = List.of(b);
        BlockPistonEvent e = call(retract ? new BlockPistonRetractEvent(blocks) : new BlockPistonExtendEvent(blocks));
        if (e.isCancelled()) {
            print("The piston was cancelled.");
            return;
        }
        // The block always moves one step along x, whichever way a real piston would face, and no
        // other block is pushed.
        Location to = b.getLocation().add(retract ? -1 : 1, 0, 0);
        to.getBlock().setType(b.getType());
        b.setType(Material.AIR);
        print("The piston moved the block to " + to + ".");
    }

    /** The catch is an item of that material, else an entity of that type, one block before the player. */
    private void fish(Player p, String what) {
        Vector dir = p.getLocation().getDirection();
        Location at = p.getLocation().add(dir.getX(), dir.getY(), dir.getZ());
        boolean item = Set.of(Material.values()).stream().anyMatch(m -> m.name().equals(what));
        Entity caught = item ? new Item(at, new ItemStack(Material.valueOf(what))) : new LivingEntity(EntityType.valueOf(what), at);
        // The state is CAUGHT_FISH even when a creature is caught, where Bukkit reports
        // CAUGHT_ENTITY, and the catch is then removed rather than pulled to the player.
        call(new PlayerFishEvent(p, caught, PlayerFishEvent.State.CAUGHT_FISH));
        caught.remove();
        print(p.getName() + " caught " + what + ".");
    }

    /** The entity picks up the items within 1.5 blocks; a player with a full inventory takes none. */
    private void pickup(LivingEntity who) {
        for (Entity e : who.getNearbyEntities(1.5, 1.5, 1.5)) {
            if (!(e instanceof Item item)) continue;
            Inventory inv = who instanceof Player p ? p.getInventory() : null;
            if (inv != null && inv.firstEmpty() == -1) continue;
            if (call(new EntityPickupItemEvent(who, item, 0)).isCancelled()) continue;
            if (inv != null) inv.setItem(inv.firstEmpty(), item.getItemStack());
            item.remove();
            print(name(who) + " took " + name(item) + ".");
        }
    }

    /** The nearest item within 3 blocks goes into slot 0 of a chest, which the player clicks. */
    private void click(Player p) {
        Item item = (Item) p.getNearbyEntities(3, 3, 3).stream().filter(e -> e instanceof Item).findFirst().orElse(null);
        if (item == null) {
            print("There is no item to click.");
            return;
        }
        // A fresh chest rather than a view a player has open, so handlers get no click type or
        // action.
        Inventory chest = new Inventory(InventoryType.CHEST, 27);
        chest.setItem(0, item.getItemStack());
        item.remove();
        call(new InventoryClickEvent(p, chest, 0));
        ItemStack now = chest.getItem(0);
        print(p.getName() + " clicked " + name(item) + ", the slot holds " + (now == null ? "nothing" : now.getType()) + ".");
    }

    private <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private boolean present(String name) {
        if (server.getPluginManager().getPlugin(name) != null) return true;
        print(name + " is not present.");
        return false;
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private static String name(Entity e) {
        if (e instanceof Player p) return p.getName();
        if (e.getCustomName() != null) return e.getCustomName();
        return e instanceof Item i ? i.getItemStack().getType().name() : e.getType().name();
    }

    private void print(String line) { server.print(line); }

    private static double d(String s) { return Double.parseDouble(s); }

    private static int i(String s) { return Integer.parseInt(s); }
}
