package fendeTia.Comp.Chart.pack;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.jfree.ui.RectangleInsets;

import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;

import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * Holds a time cursor (minute to year) that setStartTime positions and getDateString and
 * getNextBarTime advance, so call order matters and one instance should drive one series at a
 * time.
 */
public class chartCommon {

    /*
     * Transforms rows returned from the DB into lists that jfreechart can display in a chart.
     * barTime defines the time granularity of the data: Quarter, Hour, Day or Month.
     */
    // set field minute value for next time creation of bar that has to be from or in minute time granularity
    private int minute = 0;

    // set field hour value for next time creation of bar that has to be from or in hour time granularity
    private int hour = 0;

    // set field day value for next time creation of bar that has to be from or in day time granularity
    private int day = 1;

    // set field month value for next time creation of bar that has to be from or in month time granularity
    private int month = 1;

    // set field year value for next time creation of bar that has to be from or in year time granularity
    private int year = 1;
    public enum BarTime {

        Quarter, Hour, Day, Month
    }

    public enum Accomulate {

        NONE, ADD, REMAIN
    }
    private Accomulate accumulate = Accomulate.NONE;
    private BarTime barTime;
    private int sum;

    /**
     * Creates a new instance of chartCommon
     *
     * @param bt is BarTime.{Quarter, Hour, Day, Month} value
     */
    public chartCommon(BarTime bt) {
        this.barTime = bt;
    }

    public chartCommon(BarTime bt, Accomulate accumulate) {
        this.barTime = bt;
        this.accumulate = accumulate;
    }

    /**
     * convert ArrayList that was retrieved from DB, each row should hold 2 columns (time:String, number:Double or Integer)
     *
     * @param db_result rows with 2 fields
     * @param start_time for bar log start time
     * @return list sized by the bar time period, with the values placed at their time slots
     */
    public List convertDBInfoToArray(ArrayList db_result, String start_time) {
        // Must run before getArraySize, which reads month and year, and before slot matching,
        // which starts from this time.
        setStartTime(start_time);
        // Quarter has no fixed size, so getArraySize gives 0 and this overload returns an empty
        // list for it.
        ArrayList l = getBarArr(getArraySize(month, year));
        // i is shared across DB rows, so rows must come in time order; a row whose time matches no
        // remaining slot uses up every slot after it.
        int i = 0;
        for (int j = 0; j < db_result.size(); j++) {
            for (; i < l.size(); i++) {
                // getDateString advances the cursor on each call, so every pass of the inner loop
                // stands for exactly one slot.
                if (((ArrayList) db_result.get(j)).get(0).toString().equals(getDateString())) {
                    l.set(i, ((ArrayList) db_result.get(j)).get(1));
                    // break skips the loop's own increment; this keeps i in step with the cursor,
                    // which has already moved past the matched slot.
                    i++;
                    break;
                }
            }
        }
        return l;
    }

    /**
     * create ArrayList with values diff between dataMinus and dataPlus (dataPlus - dataMinus) for a line graph
     */
    public List createListDiffArray(List dataPlus, List dataMinus, String start_time) {
        this.setStartTime(start_time);
        // Output length follows dataPlus; dataMinus needs at least as many entries.
        int count = dataPlus.size();
        ArrayList l = getBarArr(count);
        for (int j = 0; j < count; j++) {
            l.set(j, Str.getNum(dataPlus.get(j)) - 
                     Str.getNum(dataMinus.get(j)));
        }
        return l;
    }

    /**
     * convert ArrayList that was retrieved from DB, each row should hold 2 columns (time:String, number:Double or Integer)
     *
     * @param db_result rows with 2 columns (time:String, number:Double or Integer)
     * @param start_time for bar log start time
     * @param count - size of array required
     */
    public List convertDBInfoToArray(ArrayList db_result, String start_time, int count) {
        this.setStartTime(start_time);
        ArrayList l = getBarArr(count);
        int i = 0;
        for (int j = 0; j < db_result.size(); j++) {
            for (; i < count; i++) {
                if (((ArrayList) db_result.get(j)).get(0).toString().equals(getDateString())) {
                    l.set(i, ((ArrayList) db_result.get(j)).get(1));
                    i++;
                    break;
                }
            }
        }
        // Unlike the other overload, the result passes through calcSum, which also sets the value
        // getSum returns.
        return calcSum(l);
    }

    /**
     * calculate the sum of the list according to the "accumulate" field:
     * NONE - only sums the values;
     * ADD - each entry is replaced by the running total;
     * REMAIN - zero entries are replaced by the largest value seen so far, and the sum becomes the last entry.
     *
     * @param lst ArrayList for which required to calculate accumulating values
     * @return the same list, updated in place
     */
    private ArrayList calcSum(ArrayList lst) {
        // sum is reset on each call, so getSum reflects only the latest list.
        sum = 0;
        for (int i = 0; i < lst.size(); i++) {
            switch (accumulate) {
                case NONE:
                    this.sum += Str.getNum("" + lst.get(i));
                    break;
                // If the values read as 2, 0, 4 they become 2, 2, 6 and sum ends at 6.
                case ADD:
                    sum += Str.getNum("" + lst.get(i));
                    lst.set(i, sum);
                    break;
                // If the values read as 3, 0, 5, 0 they become 3, 3, 5, 5; zeros take the largest
                // value so far, and sum ends as the last entry, 5.
                case REMAIN:
                    int val = Str.getNum("" + lst.get(i));
                    this.sum = sum > val ? sum : val;
                    lst.set(i, val == 0 ? this.sum : val);
                    if ((i + 1) == lst.size()) this.sum = Str.getNum(lst.get(i));
                    break;
            }
        }
        return lst;
    }

    /**
     * Result of the most recent calcSum; 0 before any call.
     */
    public int getSum() {
        return this.sum;
    }

    /**
     *
     * @param startTime value from DB split by "-" into {year}-{month}-{rest}, where the rest holds the day at
     * positions 0-1, the hour at 3-4 and the minute at 6-7; "null" leaves the current time unchanged
     */
    public void setStartTime(String startTime) {
        // Only the text "null", in any case, is skipped; a null reference throws
        // NullPointerException here.
        if (!startTime.equalsIgnoreCase("null")) {//check if no data for required period then don't set time
            // Reset first so coarser bar times keep hour and minute 0 and day and month 1 for the
            // fields they do not parse.
            minute = 0;
            hour = 0;
            day = 1;
            month = 1;
            year = 1;
            String[] s = startTime.split("-");//split for parts

            // The cases fall through on purpose: Quarter parses minute and hour, then day, month
            // and year like Hour, and so on down to Month. For a third part shaped "DD hh:mm", day
            // is read from positions 0-1, hour from 3-4 and minute from 6-7.
            switch (barTime) {
                case Quarter:
                    minute = Integer.parseInt(s[2].substring(6, 8));
                    hour = Integer.parseInt(s[2].substring(3, 5));
                case Hour:
                    day = Integer.parseInt(s[2].substring(0, 2));
                case Day:
                    month = Integer.parseInt(s[1]);
                case Month:
                    year = Integer.parseInt(s[0]);
                    break;
            }
        }
    }

    /**
     * create ArrayList with entries set to Integer 0
     *
     * @param size number of entries
     * @return ArrayList filled with zeros
     */
    public ArrayList getBarArr(int size) {
        ArrayList l = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            l.add(0);
        }

        return l;
    }

    public int getArraySize(int month, int year) {
        switch (barTime) {
            case Hour:
                return 24;
            case Day:
                return fendeTia.Func.Dt.getLastDayOfMonth(month, year);
            case Month:
                return 12;
        }
        // Quarter has no fixed count and yields 0.
        return 0;
    }

    /**
     * Return RegularTimePeriod object according to barTime state {Quarter, Hour, Day, Month} at current point and advance to the next bar time
     *
     * @return RegularTimePeriod object for the current bar
     */
    public RegularTimePeriod getNextBarTime() {

        // Returns the current period, then moves the cursor one bar on. Only Quarter carries into
        // hour, day, month and year; the other cases bump a single field with no rollover.
        Object o = null;
        switch (barTime) {
            case Quarter:
                o = new Minute(minute, hour, day, month, year);
                this.add15();
                break;
            case Hour:
                o = new Hour(hour++, day, month, year);
                break;
            case Day:
                o = new Day(day++, month, year);
                break;
            case Month:
                o = new Month(month++, year);
                break;
            default:
                break;
        }
        return (RegularTimePeriod) o;
    }

    private String getDateString() {

        // Advances the cursor exactly like getNextBarTime, so repeated calls give successive
        // slots, not the same one.
        String date = "";
        switch (barTime) {

            case Quarter:
                // GregorianCalendar months are zero-based, hence month - 1.
                date = Dt.DateFormat(new GregorianCalendar(year, month - 1, day, hour, minute, 0), getDateFormat(true, barTime));
                add15();
                break;
            case Hour:
                date = Dt.DateFormat(new GregorianCalendar(year, month - 1, day, hour++, 0, 0), getDateFormat(true, barTime));
                break;
            case Day:
                date = Dt.DateFormat(new GregorianCalendar(year, month - 1, day++), getDateFormat(true, barTime));
                break;
            case Month:
                // Month bars use the day field, which setStartTime leaves at 1 for them.
                date = Dt.DateFormat(new GregorianCalendar(year, month++ - 1, day), getDateFormat(true, barTime));
                break;
        }
        return date;
    }

    /**
     * return correct date format in java or sql format, for needed bar time {Quarter, Hour, Day, Month}
     *
     * @param isJava means to return date format for java date functions, else sql date format
     * @return date format for the given bar time
     */
    public static String getDateFormat(boolean isJava, BarTime barTim) {

        // The Java and SQL patterns for one bar time must render the same text, because
        // getDateString output is compared with the DB time column by plain string equality.
        switch (barTim) {
            case Quarter:
                return isJava ? "HH:mm " + zGlobals.getJavaDMY_DateFormat() : "%H:%i " + zGlobals.getDmY_DateFormat();
            case Hour:
                return isJava ? "HH:00 " + zGlobals.getJavaDMY_DateFormat() : "%H:00 " + zGlobals.getDmY_DateFormat();
            case Day:
                return isJava ? zGlobals.getJavaDMY_DateFormat() : zGlobals.getDmY_DateFormat();
            case Month:
                return isJava ? "MM/yyyy" : "%m/%Y";
        }
        return "";
    }

    /**
     * create chart main header for the current bar time
     *
     * @return header like:
     * <br> "By 15-minutes"
     * <br> or "Day by hour"
     * <br> or "Month by day"
     * <br> or "Year by month"
     */
    public String getHeaderAdded() {
        switch (barTime) {
            case Quarter:
                return zGlobals.BundleLocal.getString("By_15_minutes");
            case Hour:
                return zGlobals.BundleLocal.getString("Day_by_hour");
            case Day:
                return zGlobals.BundleLocal.getString("Month_by_day");
            case Month:
                return zGlobals.BundleLocal.getString("Year_by_month");
        }
        return null;
    }

    public StandardXYToolTipGenerator getToolTipGenerator(final String tooltip) {
        String pattern = "";

        switch (barTime) {

            case Quarter:
            case Hour:
                pattern = "HH:mm";
                break;
            case Day:
                pattern = zGlobals.useUSFormat ? "MM/dd/yy E" : "dd/MM/yy E";
                break;
            case Month:
                pattern = "MMMM";
                break;
        }

        // {1} is the x value formatted with the date pattern, {2} the y value formatted by
        // NumberFormat.
        return new StandardXYToolTipGenerator("{1} - {2} " + tooltip, new SimpleDateFormat(pattern), NumberFormat.getInstance());
    }

    /**
     * Create sub header prefix for the current bar time, e.g. "For Time ", "For Day ", "For Month " or "For Year "
     *
     * @return generated sub header prefix
     */
    public String getSubHeader() {

        switch (barTime) {
            case Quarter:
                return zGlobals.BundleLocal.getString("For") + " " + zGlobals.BundleLocal.getString("Time") + " ";
            case Hour:
                return zGlobals.BundleLocal.getString("For") + " " + zGlobals.BundleLocal.getString("Day") + " ";
            case Day:
                return zGlobals.BundleLocal.getString("For") + " " + zGlobals.BundleLocal.getString("Month") + " ";
            case Month:
                return zGlobals.BundleLocal.getString("For") + " " + zGlobals.BundleLocal.getString("Year") + " ";
        }
        return "";
    }

    /**
     * Create sub header with the current start time of the bar, followed by the "compare to" text when compareTo is not empty
     *
     * @return generated sub header
     */
    public String getSubHeader(String compareTo) {
        String subTitle = zGlobals.BundleLocal.getString("For") + " ";
        switch (barTime) {
            case Quarter:
                subTitle += zGlobals.BundleLocal.getString("Time") + " " + Str.padLeftDayMonth(hour, ":", minute) + "/" + year;
                break;
            case Hour:
                subTitle += zGlobals.BundleLocal.getString("Day") + " " + Str.padLeftDayMonth(day, "/", month) + "/" + year;
                break;
            case Day:
                subTitle += zGlobals.BundleLocal.getString("Month") + " " + month + "/" + year;
                break;
            case Month:
                subTitle += zGlobals.BundleLocal.getString("Year") + " " + year;
                break;
        }
        // compareTo must not be null; an empty string leaves out the compare-to part.
        return subTitle + (!compareTo.isEmpty() ? " " + zGlobals.BundleLocal.getString("Compare_to") + " " + compareTo : "");
    }

    public PeriodAxis getPeriodAxis(Font font) {
        PeriodAxis domainAxis = null;
        PeriodAxisLabelInfo[] info = new PeriodAxisLabelInfo[1];
        RectangleInsets ri = new RectangleInsets(2.0, 2.0, 2.0, 2.0);
        Color barColor = new Color(0, 0x66, 0x99);
        BasicStroke bs = new BasicStroke(0.0f);
        switch (barTime) {
            case Quarter:
                domainAxis = new PeriodAxis(zGlobals.BundleLocal.getString("Time"));
                info[0] = new PeriodAxisLabelInfo(Hour.class, new SimpleDateFormat("HH:mm"), ri, font, barColor, true, bs, Color.BLACK);
                break;
            case Hour:
                domainAxis = new PeriodAxis(zGlobals.BundleLocal.getString("Hour"));
                info[0] = new PeriodAxisLabelInfo(Hour.class, new SimpleDateFormat("HH:00"), ri, font, barColor, true, bs, Color.BLACK);
                break;
            case Day:
                domainAxis = new PeriodAxis(zGlobals.BundleLocal.getString("Day"));
                info[0] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("dE"), ri, font, barColor, true, bs, Color.BLACK);
                break;
            case Month:
                domainAxis = new PeriodAxis(zGlobals.BundleLocal.getString("Month"));
                info[0] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("MMMM"), ri, font, barColor, true, bs, Color.BLACK);
                break;
        }
        domainAxis.setLabelFont(new Font("Arial", Font.BOLD, 16));
        domainAxis.setLabelInfo(info);
        return domainAxis;
    }

    private void add15() {

        // minute must be 0, 15, 30 or 45; any other value never equals 45 and grows past 59.
        if (minute != 45) {
            minute += 15;
        } else {
            minute = 0;
            addHour();
        }
    }

    private void addHour() {

        if (hour != 23) {
            hour++;
        } else {
            hour = 0;
            addDay();
        }
    }

    private void addDay() {

        // Rolls over after the last day given by Dt.getLastDayOfMonth, so month lengths follow the
        // current month and year.
        if (day != Dt.getLastDayOfMonth(month, year)) {
            day++;
        } else {
            day = 1;
            addMonth();
        }
    }

    private void addMonth() {
        if (month != 12) {
            month++;
        } else {
            month = 1;
            year++;
        }
    }
}
