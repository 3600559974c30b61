/*
 * Holds a timed bonus that scales experience and money for listed jobs. It is active only on
 * listed weekdays and inside an "HH:mm-HH:mm" window. The id, day names and job ids are lowercased
 * on construction, so weekday checks and job lookups compare against lowercase text. isAvailable
 * reads the current clock on each call. Callers are expected to pair it with isApplicable before
 * using the multipliers.
 */
package su.quanezo.moneyhunters.manager.api;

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

    private static final SimpleDateFormat DATE_DAY  = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    private static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("HH:mm");

    private String id;
    private Set<String> days;
    private String time;        //HH:mm-HH:mm  08:00-12:00
    private Set<String> jobs;
    private double multExp;
    private double multMoney;

    public MoneyBooster(String id, Set<String> days, String time, Set<String> jobs, double multExp, double multMoney) {
        this.id = id.toLowerCase();

        this.days = new HashSet<>();
        // Day names must be full English weekday names, because isAvailable formats today with an
        // English "EEEE" pattern and lowercases it, giving e.g. "monday".
        days.forEach(day -> this.days.add(day.toLowerCase()));
        this.time = time;

        this.jobs = new HashSet<>();
        jobs.forEach(job -> this.jobs.add(job.toLowerCase()));

        this.multExp = multExp;
        this.multMoney = multMoney;
    }

    public boolean isAvailable(){
        // Multipliers of 1.0 change nothing, so such a booster is treated as never active.
        if(multExp == 1.0 && multMoney == 1.0){ //Just general check;
            return false;
        }

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        //Current day
        String day = DATE_DAY.format(date.getTime()).toLowerCase();
        if(!this.getDays().contains(day)){
            return false;
        }

        try {
            //Current time
            Date current = DATE_TIME.parse(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
            //Start time
            Date start = DATE_TIME.parse(this.getRawTime().split("-")[0]);
            //End time
            Date end = DATE_TIME.parse(this.getRawTime().split("-")[1]);

            // Both ends are exclusive: for "08:00-12:00", 08:00 and 12:00 are inactive while 08:01
            // through 11:59 are active.
            if(!(current.after(start) && current.before(end))){
                return false;
            }
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @NotNull
    public String getId() {
        return id;
    }

    @NotNull
    public Set<String> getDays() {
        return days;
    }

    @NotNull
    public String getRawTime(){
        return time;
    }

    public boolean isApplicable(@NotNull MoneyJob job){
        // Matches the job's id exactly against the lowercased job names given at construction.
        return this.jobs.contains(job.getId());
    }

    @NotNull
    public Set<String> getJobs() {
        return jobs;
    }

    public double getMultiplierExp() {
        return multExp;
    }

    public double getMultiplierMoney() {
        return multMoney;
    }
}
