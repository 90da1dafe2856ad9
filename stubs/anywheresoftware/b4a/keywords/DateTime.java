// Stand-in for the app runtime's DateTime keyword, written for this project.
package anywheresoftware.b4a.keywords;

import java.util.Calendar;

public class DateTime {
    static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = pattern;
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
