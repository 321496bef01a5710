/*
 * Static helpers that turn Calendar values into text, parse text back into calendars, and convert
 * several date types into GregorianCalendar. They also do small date arithmetic: month lengths,
 * time differences split into day, hour and minute parts, minute of the day, and day-of-week mask
 * tests. No state is shared, and each method works only on its arguments. Calendars and formatters
 * use the default time zone and locale. DateFormat(Object) first passes its argument through
 * convertToGC, so it accepts the same inputs that method does.
 */
package func;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DtCommon {

    public static String viewDate(Calendar c) {
        return viewDate(c, true);
    }

    public static String viewDate(Calendar c, boolean showFull) {
        if (c != null) {
            // With showFull the result is the time (hour:minute:second) followed by the date
            // (day/month/year), and each field goes through StrCommon.padLeft. MONTH is
            // zero-based, hence the +1. Without showFull only the date part is returned.
            return (showFull ? viewHour(c) + ":" + StrCommon.padLeft(c.get(GregorianCalendar.SECOND)) + " " : "") + StrCommon.padLeft(c.get(GregorianCalendar.DAY_OF_MONTH))
                    + "/" + StrCommon.padLeft(c.get(GregorianCalendar.MONTH) + 1) + "/" + c.get(GregorianCalendar.YEAR);
        } else {
            return "";
        }
    }

    public static String viewDate(Date d) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(d);
        return viewDate(c);
    }

    public static String viewHour(Calendar c) {
        return StrCommon.padLeft(c.get(GregorianCalendar.HOUR_OF_DAY)) + ":" + StrCommon.padLeft(c.get(GregorianCalendar.MINUTE));
    }

    public static String DateFormat(Calendar c, String pattern) {
        return c != null ? new SimpleDateFormat(pattern).format(c.getTime()) : "";
    }

    /**
     * Returns the number of days in the given month (1 - 12) of the given year.
     */
    public static int getLastDayOfMonth(int month, int year) {
        if (Arrays.asList(4, 6, 9, 11).contains(month)) {
            return 30;
        } else if (month == 2) {
            // isLeapYear follows the calendar's leap-year rules, so year 1900 gives 28 and year
            // 2000 gives 29.
            return new GregorianCalendar().isLeapYear(year) ? 29 : 28;
        } else {
            return 31;
        }
    }

    /**
     * Parses in the default time zone. On a ParseException the trace is printed and null is
     * returned, so callers must check for null.
     */
    public static Calendar DateRestore(String dateTime, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(f.parse(dateTime));
            return gc;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static long diff(Calendar first, Calendar second, int cal) {
        // Returns first minus second in the unit chosen by cal. DATE gives whole days, while HOUR
        // and MINUTE give only the remainder within a day or an hour. For a gap of 95,400,000 ms
        // (26 h 30 min), DATE gives 1, HOUR gives 2 and MINUTE gives 30. When first is earlier,
        // all parts come out negative or zero.
        long diff = first.getTimeInMillis() - second.getTimeInMillis();
        switch (cal) {
            case Calendar.DATE:
                return diff / (60 * 60 * 1000 * 24);
            case Calendar.HOUR:
                return diff / (60 * 60 * 1000) % 24;
            case Calendar.MINUTE:
                return diff / (60 * 1000) % 60;
            case Calendar.MILLISECOND:
                return diff;
            default:
                // Any other field, such as Calendar.SECOND, prints a message and yields 0, which
                // callers cannot tell apart from a real zero difference.
                System.err.println("Not supported");
                return 0;
        }
    }

    public static int calcMinuteOfDay(Calendar c) {
        // For 13:45 this is 13 * 60 + 45 = 825, and a null calendar gives 0.
        return c != null ? c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) : 0;
    }

    public static GregorianCalendar doClone(Calendar c) {
        // Copies only year through minute. Seconds and milliseconds become zero, and the result
        // uses the default time zone rather than the source's.
        return new GregorianCalendar(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH), c.get(GregorianCalendar.DAY_OF_MONTH), c.get(GregorianCalendar.HOUR_OF_DAY), c.get(GregorianCalendar.MINUTE));
    }

    public static Calendar addToCal(Calendar cal, int field, int value) {
        if (cal != null) {
            Calendar c = (Calendar) cal.clone();
            c.add(field, value);
            return c;
        } else {
            // A null input yields a fixed calendar. Month 1 here is February, because Calendar
            // months start at 0.
            return new GregorianCalendar(2000, 1, 1);
        }
    }

    /**
     * Checks whether bit (1 &lt;&lt; DAY_OF_WEEK) is set in the mask, so Sunday is
     * bit 1 and Saturday is bit 7.
     */
    public static boolean IsDayOfWeekInMask(Calendar c, int maskOfDays) {
        // Sunday is DAY_OF_WEEK 1 and Monday is 2, so a mask of 6 (bits 1 and 2) matches exactly
        // those two days.
        return ((1 << c.get(GregorianCalendar.DAY_OF_WEEK)) & maskOfDays) > 0;
    }

    public static String DateFormat(Object c, String pattern) {
        if (c != null) {
            return new SimpleDateFormat(pattern).format(convertToGC(c).getTime());
        } else {
            return "";
        }
    }

    public static GregorianCalendar convertToGC(Object obj) {
        return convertToGC(obj, new GregorianCalendar());

    }

    /**
     * Only null yields onNullReturn; an unrecognised type or an empty string yields null. A
     * GregorianCalendar comes back as the same object, so changes to the result affect the
     * caller's instance.
     */
    public static GregorianCalendar convertToGC(Object obj, GregorianCalendar onNullReturn) {
        GregorianCalendar c = new GregorianCalendar();
        if (obj == null) {
            return onNullReturn;
        } else if (obj instanceof GregorianCalendar) {
            return (GregorianCalendar) obj;
        } else if (obj instanceof Timestamp) {
            return convertTimeStampToGC((Timestamp) obj);
        } else if (obj instanceof java.sql.Date) {
            c.setTime((java.sql.Date) obj);
            return c;
        } else if (obj instanceof Date) {
            c.setTime((Date) obj);
            return c;
        } else if (obj instanceof Time) {
            String[] s = ("" + obj).split(":");
            return new GregorianCalendar(2000, 1, 0, Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
        } else if (obj instanceof String && !("" + obj).isEmpty()) {
            // Quotes are removed and only the text before the first space is kept. That text is
            // split on '-' into year, month and day. A month field of 07 becomes 6 because
            // Calendar months are zero-based.
            String[] s = ("" + obj).replace("'", "").split(" ");
            s = s[0].split("-");
            return new GregorianCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));
        }
        return null;

    }

    private static GregorianCalendar convertTimeStampToGC(Timestamp ts) {
        GregorianCalendar c = new GregorianCalendar();
        if (ts != null) {
            c.setTime(ts);
        }
        return c;
    }

    public static void main(String[] s) {
        System.out.println(IsDayOfWeekInMask(Calendar.getInstance(), 127));
    }
}
