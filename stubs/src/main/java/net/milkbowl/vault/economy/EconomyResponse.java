// Stand-in for Vault's API (see README).
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public enum ResponseType { SUCCESS, FAILURE }

    public final ResponseType type;

    /**
     * Only the outcome; Vault's response also holds amount, balance and error message.
     */
    public EconomyResponse(ResponseType type) { this.type = type; }

    public boolean transactionSuccess() { return type == ResponseType.SUCCESS; }
}
