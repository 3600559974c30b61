// Stand-in for Vault's API (see README).
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/**
 * Vault's own methods take OfflinePlayer.
 */
public interface Economy {

    String getName();

    double getBalance(Player player);

    EconomyResponse depositPlayer(Player player, double amount);

    EconomyResponse withdrawPlayer(Player player, double amount);
}
