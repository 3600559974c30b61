/*
 * Holds a booster for one job with its own money and experience multipliers and an absolute expiry
 * time in epoch milliseconds. The minutes-based constructor converts a duration into that expiry
 * time, and isExpired compares it to the clock.
 */
package su.quanezo.moneyhunters.manager.api.booster;

import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public class PersonalMoneyBooster {

	private MoneyJob job; 

	private double multiplierMoney;
	private double multiplierExp;
	private long dateExpire;

	public PersonalMoneyBooster(@NotNull MoneyJob job, double multMoney, double multExp, int durationMin){
		// A duration of 30 minutes gives now plus 1,800,000 ms, and the long literals keep the
		// product from overflowing int.
		this(job, multMoney, multExp, (System.currentTimeMillis() + (durationMin * 1000L * 60L)));
	}

	public PersonalMoneyBooster(@NotNull MoneyJob job, double multMoney, double multExp, long dateExpire) {
		this.job = job;
		this.multiplierMoney = multMoney;
		this.multiplierExp = multExp;
		this.dateExpire = dateExpire;
	}

	@NotNull
	public MoneyJob getJob() {
		return this.job;
	}

	public double getMultiplierMoney() {
		return multiplierMoney;
	}
	
	public double getMultiplierExp() {
		return multiplierExp;
	}
	
	public long getDateExpire() {
		return this.dateExpire;
	}
	
	public boolean isExpired() {
		// The booster counts as expired from the exact expiry millisecond onward.
		if (System.currentTimeMillis() >= this.getDateExpire()) {
			return true;
		}
		return false;
	}
}
