// Stand-in (see README): the economy and permission groups that Vault serves, kept in memory.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

/**
 * Balances and groups are kept in memory by player name until the server stops; an unseen player
 * has balance 0 and group default.
 */
public class MemoryVault extends Permission implements Economy {

    private final Map<String, Double> balances = new HashMap<>();
    final Map<String, String> groups = new HashMap<>();

    @Override
    public String getName() { return "MemoryVault"; }

    @Override
    public double getBalance(Player p) { return balances.getOrDefault(p.getName(), 0D); }

    void setBalance(Player p, double amount) { balances.put(p.getName(), amount); }

    @Override
    public EconomyResponse depositPlayer(Player p, double amount) { return change(p, amount, amount); }

    @Override
    public EconomyResponse withdrawPlayer(Player p, double amount) { return change(p, amount, -amount); }

    /** Refuses a negative amount and a withdrawal beyond the balance. */
    private EconomyResponse change(Player p, double amount, double delta) {
        double balance = getBalance(p) + delta;
        if (amount < 0 || balance < 0) {
            return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
        }
        setBalance(p, balance);
        return new EconomyResponse(EconomyResponse.ResponseType.SUCCESS);
    }

    @Override
    public boolean hasGroupSupport() { return true; }

    @Override
    public String getPrimaryGroup(Player p) { return groups.getOrDefault(p.getName(), "default"); }
}
