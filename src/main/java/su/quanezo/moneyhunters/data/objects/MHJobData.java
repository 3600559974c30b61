package su.quanezo.moneyhunters.data.objects;

import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.MoneyHunters;

/**
 * A user's progress in one job: the level and the exp gained toward the next one.
 */
public class MHJobData {

	private String jobId;
	private int level;
	private int exp;

	public MHJobData(@NotNull String jobId, int level, int exp) {
		this.jobId = jobId;
		this.level = level;
		this.exp = exp;
	}

	@NotNull
	public String getJobId() {
		return this.jobId;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return this.exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public double getMoneyMultiplier() {
		return MoneyHunters.getInstance().getMoneyManager().getJobById(this.jobId).getMultiplierForLevel(this.level);
	}
}
