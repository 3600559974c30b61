// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberUT {

    /** At most two decimals, none when whole: 1.5, 2. */
    public static String format(double value) { return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value); }

    /** Rounded to two decimals. */
    public static double round(double value) { return Math.round(value * 100D) / 100D; }
}
