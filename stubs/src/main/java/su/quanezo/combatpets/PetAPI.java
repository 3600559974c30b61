// Stand-in for the CombatPets API (see README).
package su.quanezo.combatpets;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Entity;

public final class PetAPI {

    private static final Set<UUID> PETS = new HashSet<>();

    public static boolean isPet(Entity e) { return PETS.contains(e.getUniqueId()); }

    public static void addPet(Entity e) { PETS.add(e.getUniqueId()); }
}
