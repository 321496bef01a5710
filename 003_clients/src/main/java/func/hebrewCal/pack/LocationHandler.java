/*
 * Maps the twelve integer city codes to fixed coordinates, a diff value and a time-zone ID, and
 * reports the current time in a city's zone. The constructor fills the list, getOneLocation scans
 * it by code, and both getTimeInLocation overloads use that lookup to choose the TimeZone.
 * getInstance lazily creates one shared handler under the class lock.
 */
package func.hebrewCal.pack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LocationHandler {
	public static final int TEL_AVIV = 1;
	public static final int JERUSALEM = 2;
	public static final int HAIFA = 3;
	public static final int BEER_SHEVA = 4;
	public static final int NEW_YORK = 5;
	public static final int FLORIDA = 6;
	public static final int CHICAGO = 7;
	public static final int LOS_ANGELES = 8;
	public static final int BRUSSELS = 9;
	public static final int LONDON = 10;
	public static final int PARIS = 11;
	public static final int WARSAW = 12;
	

	public static LocationHandler _instance;


	ArrayList<OneLocation> arrLocations = new ArrayList<OneLocation>();
	/**
	 * Implement Singleton
	 */
	public synchronized static LocationHandler getInstance()
	{
		if(_instance == null)
		{
			_instance = new LocationHandler();
		}
		return _instance;
	}
	public LocationHandler()
	{
		// Each code from 1 to 12 is added exactly once.
		arrLocations.add(new OneLocation(TEL_AVIV, 32.0929, 34.8072, -21, "Asia/Jerusalem"));
		arrLocations.add(new OneLocation(JERUSALEM, 31.7683, 35.2137, -41, "Asia/Jerusalem"));
		arrLocations.add(new OneLocation(HAIFA, 32.7940, 34.9896, -31, "Asia/Jerusalem"));
		arrLocations.add(new OneLocation(BEER_SHEVA, 31.253, 34.7915, -21, "Asia/Jerusalem"));
		
		
		arrLocations.add(new OneLocation(NEW_YORK, 40.7128, -74.0060, 0, "America/New_York"));
		arrLocations.add(new OneLocation(FLORIDA, 27.6648, -81.5158, 0, "America/New_York"));
		arrLocations.add(new OneLocation(CHICAGO, 41.8781, -87.6298, 0, "America/Chicago"));
		arrLocations.add(new OneLocation(LOS_ANGELES, 34.0522, -118.2437, 0, "America/Los_Angeles"));
		
		arrLocations.add(new OneLocation(BRUSSELS, 50.85045, 4.34878, 0, "Europe/Brussels"));
		arrLocations.add(new OneLocation(LONDON, 51.50853, -0.12574, 0, "Europe/London"));
		arrLocations.add(new OneLocation(PARIS, 48.85341, 2.34880, 0, "Europe/Paris"));
		arrLocations.add(new OneLocation(WARSAW, 52.237049, 21.017532, 0, "Europe/Warsaw"));

	}
	public OneLocation getOneLocation(int city)
	{
		// This is a linear scan that returns the first matching record, or null for an
		// unregistered code.
		for(OneLocation l:arrLocations)
		{
			if(l.city == city)
			{
				return l;
			}
		}
		return null;
	}
	public String getTimeInLocation(int city, String format)
	{
		Date date = new Date();
		DateFormat df = new SimpleDateFormat(format);
		// The city must be registered, or getOneLocation returns null and reading timezone throws
		// NullPointerException. For example, JERUSALEM with "HH:mm" formats the current time in
		// Asia/Jerusalem.
		df.setTimeZone(TimeZone.getTimeZone(getOneLocation(city).timezone));
		return df.format(date);
	}
	public GregorianCalendar getTimeInLocation(int city)
	{
		// Returns a calendar holding the current instant in the city's zone, with the same
		// precondition on city.
		return new GregorianCalendar(TimeZone.getTimeZone(getOneLocation(city).timezone));
	}
}
