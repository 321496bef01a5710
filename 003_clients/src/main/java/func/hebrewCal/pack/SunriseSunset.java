package func.hebrewCal.pack;

import java.util.Calendar;

/**
 * Sunset of a day at a place, computed by ca.rmen lib-sunrise-sunset.
 */
public class SunriseSunset {

	/** @return the sunset of the day, in the time zone of day (null where the sun does not set) */
	public Calendar getSunriseSunset(Calendar day, double latitude, double longitude) {
		Calendar[] sunriseSunset = ca.rmen.sunrisesunset.SunriseSunset.getSunriseSunset(day, latitude, longitude);
		return sunriseSunset == null ? null : sunriseSunset[1];
	}
}
