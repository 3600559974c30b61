/*
 * Describes a timed global booster that raises experience and money gains for a set of jobs on
 * chosen weekdays within a daily time window. The constructor lowercases the id, days and job ids,
 * and isAvailable decides whether it applies at the current moment. isApplicable matches a job by
 * its id against the stored job set.
 */
package su.quanezo.moneyhunters.manager.api.booster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public class MoneyBooster {
	
	private static final SimpleDateFormat DATE_DAY = new SimpleDateFormat("EEEE", Locale.ENGLISH);
	private static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("HH:mm");
	
	private String id;
	private Set<String> days;
	private String time;
	private Set<String> jobs;
	private double multExp;
	private double multMoney;

	public MoneyBooster(String id, Set<String> days, String time, Set<String> jobs, double multExp, double multMoney) {
		// Days and job ids are stored lowercased, so any lookup in these sets must use lowercase
		// keys, as isAvailable does with the weekday name.
		this.id = id.toLowerCase();
		this.days = new HashSet<>();
		days.forEach(day -> this.days.add(day.toLowerCase()));
		this.time = time;
		this.jobs = new HashSet<>();
		jobs.forEach(job -> this.jobs.add(job.toLowerCase()));
		this.multExp = multExp;
		this.multMoney = multMoney;
	}
	
	public boolean isAvailable() {
		// A booster whose multipliers are both exactly 1 changes nothing, so it is reported as
		// unavailable whatever the day or time.
		if (this.multExp == 1D && this.multMoney == 1D) {
			return false;
		}

		Calendar c = Calendar.getInstance();
		
		Date date = c.getTime();
		String day = DATE_DAY.format(date.getTime()).toLowerCase();
		if (!this.getDays().contains(day)) {
			return false;
		}
		
		Date current, start, end;
		try {
			// The current time is parsed from hour and minute alone, so all three dates share the
			// same base day and only the time of day is compared.
			current = DATE_TIME.parse(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
			start = DATE_TIME.parse(this.getRawTime().split("-")[0]);
			end = DATE_TIME.parse(this.getRawTime().split("-")[1]);
		}
		catch(ParseException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
		// Both bounds are exclusive: with "18:00-20:00", 19:30 returns true, while 18:00 and 20:00
		// both return false.
		if (current.after(start) && current.before(end)) {
			return true;
		}
		
		return false;
	}
	
	@NotNull
	public String getId() {
		return this.id;
	}
	
	@NotNull
	public Set<String> getDays() {
		return this.days;
	}
	
	@NotNull
	public String getRawTime() {
		return this.time;
	}
	
	public boolean isApplicable(@NotNull MoneyJob job) {
		return this.jobs.contains(job.getId());
	}
	
	@NotNull
	public Set<String> getJobs() {
		return this.jobs;
	}
	
	public double getMultiplierExp() {
		return this.multExp;
	}
	
	public double getMultiplierMoney() {
		return this.multMoney;
	}
}
