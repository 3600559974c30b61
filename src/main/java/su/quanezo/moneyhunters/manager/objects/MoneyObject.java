/*
 * Holds one reward source of a job: a lowercase type key, a chance, a money range and a fixed
 * experience amount.
 */
package su.quanezo.moneyhunters.manager.objects;

import org.jetbrains.annotations.NotNull;

import su.fogus.engine.utils.random.Rnd;

public class MoneyObject {
	
	private String type;
	private double chance;
	private double min_m;
	private double max_m;
	private int exp;
	
	public MoneyObject(@NotNull String type, double chance, double min_m, double max_m, int exp) {
		this.setType(type);
		this.setChance(chance);
		this.setMinMoney(min_m);
		this.setMaxMoney(max_m);
		this.exp = exp;
	}
	
	@NotNull
	public String getType() {
		return this.type;
	}
	
	/**
	 * Lowercasing here keeps keys consistent with MoneyJob's case-insensitive lookups.
	 */
	public void setType(@NotNull String type) {
		this.type = type.toLowerCase();
	}
	
	public double getChance() {
		return this.chance;
	}
	
	public void setChance(double chance) {
		this.chance = chance;
	}
	
	public double getMinMoney() {
		return this.min_m;
	}
	
	public void setMinMoney(double min_m) {
		this.min_m = min_m;
	}
	
	public double getMaxMoney() {
		return this.max_m;
	}

	public void setMaxMoney(double max_m) {
		this.max_m = max_m;
	}

	/**
	 * The value comes from Rnd with the configured min and max on every call and is not cached.
	 */
	public double getMoney() {
		return Rnd.getDoubleNega(this.getMinMoney(), this.getMaxMoney());
	}

	public int getExp() {
		return this.exp;
	}
}
