/*
 * Static helpers that answer Jewish-calendar questions about a Gregorian Calendar: erev and yom
 * tov detection through JewishCalendar holiday indexes, Friday or erev checks against a
 * time-of-day cutoff, the weekly parsha, a Hebrew date string and sunset at a listed location. The
 * static isInIsrael and fridayAfternoonTime fields, set through initConst or the setters, shape
 * every later call. Until set, they default to outside Israel and to the class-load moment.
 */
package func.hebrewCal;

import func.DtCommon;
import func.hebrewCal.pack.HebrewDateFormatter;
import func.hebrewCal.pack.JewishCalendar;
import func.hebrewCal.pack.LocationHandler;
import func.hebrewCal.pack.OneLocation;
import func.hebrewCal.pack.SunriseSunset;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HebrewCal {

	public enum E_HOLIDAY_MODE {
		FRIDAY_MORNING,
		FRIDAY_AFTERNOON,
		EREV_HAG,
		HOLIDAY_MORNING;
	}
	
	
	private static boolean isLongHebrewDate = false;
	private static boolean isInIsrael = false;

	/**
	 * Only its time of day matters, through isErev.
	 */
	private static Calendar fridayAfternoonTime = Calendar.getInstance();
	
	public static void initConst(Calendar fridayAfternoonTime, boolean isInIsrael){
		HebrewCal.fridayAfternoonTime = fridayAfternoonTime;
		HebrewCal.isInIsrael = isInIsrael;
	}
	
	public static void setFridayAfternoonTime(Calendar fridayAfternoonTime) {
		HebrewCal.fridayAfternoonTime=fridayAfternoonTime;
	}
	
	public static Calendar getFridayAfternoonTime() {
		return fridayAfternoonTime;
	}
	
	public static void setIsInIsrael(boolean isInIsrael) {
		HebrewCal.isInIsrael = isInIsrael;
	}

	public static boolean isErev(Calendar c) {
		// Compares minutes of the day only and ignores the date, so any day at or after the cutoff
		// passes.
		return DtCommon.calcMinuteOfDay(c) >= DtCommon.calcMinuteOfDay(fridayAfternoonTime);
	}
		
	
	//checks if the Erev is for a Yom Tov
	public static boolean checkIsErevYomTov(Calendar c) {
		JewishCalendar jd = new JewishCalendar(c);
		jd.setInIsrael(isInIsrael);
		switch (erevIndex(jd)) {
		case 0:
		case 4: 
		case 9: 
		case 12: 
		case 14: 
		case 17:
		case 34:
			return true;
		default : 
			// Outside Israel a Friday also counts when the following Saturday has an erev index.
			// The clone keeps the caller's date unchanged.
			Calendar c_tmp = (Calendar)c.clone();
			
			if (!isInIsrael) if (c_tmp.get(Calendar.DAY_OF_WEEK) == 6) { //friday
					c_tmp.add(Calendar.DAY_OF_WEEK, +1);
					jd = new JewishCalendar(c_tmp);
					jd.setInIsrael(isInIsrael);
					switch (erevIndex(jd)) {
					case 0:
					case 4: 
					case 9: 
					case 12: 
					case 14: 
					case 17:
					case 34:
						return true;
				}
			}
		}
		return false;
	}
	
	// KosherJava's yom tov index, with 34 = 20 Nisan (erev of the 7th day of Pesach, which KosherJava counts as chol hamoed)
	// instead of KosherJava's 34 (Shushan Purim Katan); 17 = Hoshana Rabba (erev Shemini Atzeret)
	private static int erevIndex(JewishCalendar jd) {
		if (jd.getJewishMonth() == JewishCalendar.NISSAN && jd.getJewishDayOfMonth() == 20) return 34;
		int index = jd.getYomTovIndex();
		// Shushan Purim Katan maps to -1, which matches no case, so its index cannot be mistaken
		// for the 34 used for 20 Nisan.
		return index == JewishCalendar.SHUSHAN_PURIM_KATAN ? -1 : index;
	}
	
	public static boolean checkIsYomTov(Calendar c) {
		JewishCalendar jd = new JewishCalendar(c);
		jd.setInIsrael(isInIsrael);
		// Uses the raw index, not erevIndex, against its own set of holiday indexes.
		switch (jd.getYomTovIndex()) {
		case 1:
		case 5: 
		case 10: 
		case 13: 
		case 15: 
		case 18:
		case 19: 
			return true;
		default : 
			return false;
		}
	}
	
	
	
	
	public static boolean IsErevYomTovORFridayEntered(Calendar c) {
		// True only on a Friday or qualifying erev once the time of day reaches
		// fridayAfternoonTime.
		return IsErevYomTovORFriday(c) && isErev(c);
	}
	
	
	public static boolean IsErevYomTovORFriday(Calendar c) {
		return IsErevYomTovORFriday(checkIsErevYomTov(c), c.get(Calendar.DAY_OF_WEEK));
	}
	
	
	public static boolean IsErevYomTovORFriday(boolean isErevHag, int dayOfWeek) {
		// Friday (6) always counts. An erev counts on any day but Saturday (7), so an erev that
		// falls on Saturday gives false.
		return dayOfWeek ==6 || (isErevHag && dayOfWeek!=7);
	}
	
	
	public static String getParasha(Calendar c) {
		GregorianCalendar myCal = DtCommon.doClone(c);
		while (myCal.get(Calendar.DAY_OF_WEEK)!=7) myCal.add(Calendar.DAY_OF_YEAR, 1);
		return (new HebrewDateFormatter()).formatParsha(new JewishCalendar(myCal));
	}
	
	
	
	public static Calendar getSunSet(int currentCity, Calendar calendar) {
		OneLocation l = (new LocationHandler()).getOneLocation(currentCity);
		Calendar sunsetTimes =(new SunriseSunset()).getSunriseSunset(calendar, l.latitude, l.longitude);
		sunsetTimes.add(Calendar.MINUTE,l.diff);
		
		// shift by the hour difference between the location's time zone and the local one
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone(l.timezone));
		
		GregorianCalendar cnow = new GregorianCalendar();
		// Minutes between the location's zone and the default zone. For example, a location at
		// UTC+2 with a default of UTC+0 adds 120. Both offsets are taken at the current instant,
		// so daylight saving follows today, not the requested date.
		int diff =  getTimezoneOffset(c.getTimeZone())-getTimezoneOffset(cnow.getTimeZone());
		sunsetTimes.add(Calendar.MINUTE, diff);
		
		return sunsetTimes;

	}

	
	public static Calendar getShabbosEntry(int currentCity, Calendar c) {
		// Null on days that are neither Friday nor a qualifying erev.
		return IsErevYomTovORFriday(c) ? HebrewCal.getSunSet(currentCity, c) : null;
	}
	

	private static int getTimezoneOffset(TimeZone tz) {
		int offsetInMillis = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
		// getOffset includes any daylight saving in effect at that instant, and dividing by 60000
		// turns milliseconds into whole minutes.
		return offsetInMillis / 60000;
	}
	
	public static String getHebDateString(Calendar cal) {  
		JewishCalendar jd = new JewishCalendar(cal);
		HebrewDateFormatter hdf=new HebrewDateFormatter();
		// isLongHebrewDate is never set in this class, so short years are always used.
		hdf.setUseLongHebrewYears(isLongHebrewDate);
		String dateStr = hdf.format(jd);
		return dateStr;		
	}

}
