// Stand-in for Vault's API (see README).
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

    public abstract String getName();

    public abstract boolean hasGroupSupport();

    public abstract String getPrimaryGroup(Player player);
}
