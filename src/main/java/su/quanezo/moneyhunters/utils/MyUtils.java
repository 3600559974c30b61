package su.quanezo.moneyhunters.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class MyUtils {

	/** The players in a MobArena arena. */
	private static Set<UUID> arena = new HashSet<>();

	public static void addArena(Player p) {
		arena.add(p.getUniqueId());
	}

	public static void removeArena(Player p) {
		arena.remove(p.getUniqueId());
	}

	public static boolean isInArena(Player p) {
		return arena.contains(p.getUniqueId());
	}

	/**
	 * The entries of the list that start with the typed text, ignoring case.
	 */
	public static List<String> getSugg(String typed, List<String> list) {
		List<String> sugg = new ArrayList<>();
		for (String s : list) {
			if (s.toLowerCase().startsWith(typed.toLowerCase())) {
				sugg.add(s);
			}
		}
		return sugg;
	}
}
