/*
 * Fills the shabbat_entry table for 3000 consecutive days, starting 14 days before the run date.
 * For each day on which HebrewCal.getShabbosEntry(1, date) returns a value, it builds one INSERT.
 * The row holds the Hebrew date and database date of the following day, the parasha, and four
 * entry times in HH:MM form. Entry codes 1 to 4 map to the tel_aviv, jerusalem, haifa and
 * beer_sheva columns.
 */
package utils;

import func.StrCommon;
import func.hebrewCal.HebrewCal;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fendeTia.Func.Dt;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zProperties;

public class fillShabbatEntry {
    public static void main(String[] args) {
		zProperties properties = new zProperties();
		DBConn.getInstance().setConnectionInfo(properties);

        GregorianCalendar date = new GregorianCalendar();
        date.add(Calendar.DAY_OF_YEAR, -14);

        for (int i = 0; i < 3000; i++) {
            GregorianCalendar shabbatEntry = (GregorianCalendar) HebrewCal.getShabbosEntry(1, date);
            // Days with no entry are skipped, but date still advances by one at the end of each
            // pass.
            if (shabbatEntry != null) {
                String pericope = HebrewCal.getParasha(shabbatEntry);
                String in_time_tel_aviv = getTime(shabbatEntry);
                GregorianCalendar p1 = Dt.convertToGC(shabbatEntry);
                // Moving p1 forward one day makes date_heb and date describe the day after the
                // entry time.
                p1.add(Calendar.DAY_OF_YEAR, 1);
                String date_heb = HebrewCal.getHebDateString(p1);
                String dateDB = Dt.convertCalToDB(p1);

                // These take the loop's date, not the shabbatEntry result, just as the code 1
                // lookup did.
                String in_time_jerusalem = getTime(HebrewCal.getShabbosEntry(2, date));
                String in_time_haifa = getTime(HebrewCal.getShabbosEntry(3, date));
                String in_time_beer_sheva = getTime(HebrewCal.getShabbosEntry(4, date));

                // The text values are wrapped in single quotes, while dateDB is inserted exactly
                // as convertCalToDB returns it.
                String sql = "INSERT INTO shabbat_entry SET   date_heb = '" + date_heb + "'," +
                        " date = " + dateDB + "," +
                        " pericope = '" + pericope + "'," +
                        " in_time_jerusalem = '" + in_time_jerusalem + "'," +
                        " in_time_tel_aviv = '" + in_time_tel_aviv + "'," +
                        " in_time_beer_sheva = '" + in_time_beer_sheva + "'," +
                        " in_time_haifa = '" + in_time_haifa + "';";
                System.out.println(sql);
                DBConn.execute(sql);
            }
            date.add(Calendar.DAY_OF_YEAR, 1);
        }

    }

    private static String getDate(Calendar c) {
        return StrCommon.padLeft(c.get(Calendar.HOUR_OF_DAY)) + ":" + StrCommon.padLeft(c.get(Calendar.MINUTE));
    }

    /**
     * Uses HOUR_OF_DAY, so times use the 24-hour clock, with each part passed through
     * StrCommon.padLeft.
     */
    private static String getTime(Calendar c) {
        return StrCommon.padLeft(c.get(Calendar.HOUR_OF_DAY)) + ":" + StrCommon.padLeft(c.get(Calendar.MINUTE));
    }
}
