package func.hebrewCal.pack;

/**
 * KosherJava's HebrewDateFormatter, writing dates in Hebrew (the long-year setting applies to Hebrew dates).
 */
public class HebrewDateFormatter extends com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter {

	public HebrewDateFormatter() {
		setHebrewFormat(true);
	}
}
