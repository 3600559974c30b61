/*
 * Wraps the Vault economy service for the plugin. setup() returns true only when the Vault hook is
 * enabled and a registered Economy provider exists, and it must succeed before the other methods,
 * which all call the provider held in econ. Balances, deposits, withdrawals and the provider name
 * all go through it, and pickup and loss messages go out through the plugin's money manager.
 */
package su.quanezo.moneyhunters;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import su.quanezo.moneyhunters.hooks.EHook;

public class QEconomy {

	private MoneyHunters plugin;
	private Economy econ;
	
	public QEconomy (MoneyHunters plugin) {
		this.plugin = plugin;
	}
	
	public boolean setup() {
		if (!EHook.VAULT.isEnabled()) return false;
	        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
	        if (rsp == null) {
	            return false;
	        }
	        econ = rsp.getProvider();
	        // A registration whose provider is null also counts as failure, so econ can be null
	        // after a false return.
	        return econ != null;
	    }

	    
	public double getBalance(Player p) {
		return econ.getBalance(p);
	}
	    
	/**
	 * The pickup message is sent only when the provider reports a successful deposit.
	 */
	public void give(Player p, double m) {
		EconomyResponse r = econ.depositPlayer(p, m);
        	if (r.transactionSuccess()) {
             	plugin.getMoneyManager().sendPickMsg(p, m);
		}
	}
	public void take(Player p, double m) {
		// The withdrawal is capped at the current balance: with a balance of 30 and m = 50, only
		// 30 is withdrawn and named in the message.
		m = Math.min(m, getBalance(p));
		// The loss message follows the withdrawal whatever its response.
		econ.withdrawPlayer(p, m);
        	plugin.getMoneyManager().sendTakeMsg(p, m);
	}
		
	public String getName() {
		return econ.getName();
	}
	    
}
