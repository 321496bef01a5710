package func.hebrewCal.pack;

import java.util.Calendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

/**
 * KosherJava's JewishCalendar with the month arithmetic this project adds
 * (validity periods, Hebrew month ranges).
 */
public class JewishCalendar extends com.kosherjava.zmanim.hebrewcalendar.JewishCalendar {

	public JewishCalendar() {
		super();
	}

	public JewishCalendar(Calendar calendar) {
		super(calendar);
	}

	/** Gregorian date of the 1st of the Hebrew month n months ahead (n = 0: the current month). */
	public Calendar getJewishNextMonthStart(int n) {
		int[] ym = addMonths(getJewishYear(), getJewishMonth(), n);
		return date(ym[0], ym[1], 1).getGregorianCalendar();
	}

	/** Gregorian date of the same Hebrew day n Hebrew months ahead (the last day when that month is shorter). */
	public Calendar getJewishAddedMonth(int n) {
		int[] ym = addMonths(getJewishYear(), getJewishMonth(), n);
		int days = date(ym[0], ym[1], 1).getDaysInJewishMonth();
		return date(ym[0], ym[1], Math.min(getJewishDayOfMonth(), days)).getGregorianCalendar();
	}

	/** Gregorian date of the 1st of the current Hebrew month. */
	public Calendar getJewishMonthStart() {
		return getJewishNextMonthStart(0);
	}

	/** Name and year of the Hebrew month before the current one. */
	public String getJewishMonthStrformer() {
		int[] ym = addMonths(getJewishYear(), getJewishMonth(), -1);
		HebrewDateFormatter f = new HebrewDateFormatter();
		return f.formatMonth(date(ym[0], ym[1], 1)) + " " + f.formatHebrewNumber(ym[0]);
	}

	private static JewishDate date(int year, int month, int day) {
		JewishDate d = new JewishDate();
		d.setJewishDate(year, month, day);
		return d;
	}

	private static boolean isLeap(int year) {
		return ((7 * year) + 1) % 19 < 7;
	}

	/** {year, month} n Hebrew months after (n < 0: before) the given month; the year turns at Tishrei. */
	static int[] addMonths(int year, int month, int n) {
		for (; n > 0; n--) {
			if (month == ELUL) { month = TISHREI; year++; }
			else if (month == ADAR && isLeap(year)) month = ADAR_II;
			else if (month == ADAR || month == ADAR_II) month = NISSAN;
			else month++;
		}
		for (; n < 0; n++) {
			if (month == TISHREI) { month = ELUL; year--; }
			else if (month == NISSAN) month = isLeap(year) ? ADAR_II : ADAR;
			else month--;
		}
		return new int[] { year, month };
	}
}
