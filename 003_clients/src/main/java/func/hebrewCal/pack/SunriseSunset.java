package func.hebrewCal.pack;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Sunset of a day at a place, computed by ca.rmen lib-sunrise-sunset.
 */
public class SunriseSunset {

	/** @return the sunset of the day, in the time zone of day (null where the sun does not set) */
	public Calendar getSunriseSunset(Calendar day, double latitude, double longitude) {
		// the library gives the sunset nearest the moment asked: ask at noon UTC of the day's date
		Calendar noon = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		noon.clear();
		noon.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 0);
		Calendar[] sunriseSunset = ca.rmen.sunrisesunset.SunriseSunset.getSunriseSunset(noon, latitude, longitude);
		if (sunriseSunset == null) {
			return null;
		}
		Calendar sunset = (Calendar) day.clone();
		sunset.setTimeInMillis(sunriseSunset[1].getTimeInMillis());
		return sunset;
	}
}
