// Stand-in for the app runtime's DateTime keyword, written for this project.
package anywheresoftware.b4a.keywords;

import java.util.Calendar;

public class DateTime {
    /** The app formats no date or time through DateTime, so the patterns it sets are not kept. */
    public static void setDateFormat(String pattern) {
    }

    public static void setTimeFormat(String pattern) {
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetDayOfWeek(long ticks) {
        return get(ticks, Calendar.DAY_OF_WEEK);
    }

    public static int GetHour(long ticks) {
        return get(ticks, Calendar.HOUR_OF_DAY);
    }
}
