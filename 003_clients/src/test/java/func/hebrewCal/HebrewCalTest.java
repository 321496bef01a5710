package func.hebrewCal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import func.hebrewCal.pack.JewishCalendar;
import func.hebrewCal.pack.LocationHandler;

class HebrewCalTest {

	private static Calendar day(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d);
	}

	private static String ymd(Calendar c) {
		return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	@AfterEach
	void outsideIsrael() {
		HebrewCal.setIsInIsrael(false);
	}

	@Test
	void erevAndYomTovDays() {
		assertTrue(HebrewCal.checkIsErevYomTov(day(2025, 4, 12)));  // 14 Nisan, erev Pesach
		assertTrue(HebrewCal.checkIsErevYomTov(day(2025, 10, 1)));  // erev Yom Kippur
		assertTrue(HebrewCal.checkIsErevYomTov(day(2025, 10, 13))); // Hoshana Rabba, erev Shemini Atzeret
		assertTrue(HebrewCal.checkIsErevYomTov(day(2024, 4, 28)));  // 20 Nisan, erev 7th day of Pesach
		assertFalse(HebrewCal.checkIsErevYomTov(day(2024, 2, 24))); // Shushan Purim Katan
		assertFalse(HebrewCal.checkIsErevYomTov(day(2025, 6, 10)));
		assertTrue(HebrewCal.checkIsYomTov(day(2025, 10, 2)));
		assertFalse(HebrewCal.checkIsYomTov(day(2025, 10, 1)));
	}

	@Test
	void fridayBeforeAnErevCountsOnlyOutsideIsrael() {
		Calendar friday = day(2025, 4, 11); // Saturday is erev Pesach
		assertTrue(HebrewCal.checkIsErevYomTov(friday));
		HebrewCal.setIsInIsrael(true);
		assertFalse(HebrewCal.checkIsErevYomTov(friday));
	}

	@Test
	void hebrewMonthArithmetic() {
		JewishCalendar tishrei9 = new JewishCalendar(day(2025, 10, 1)); // 9 Tishrei 5786
		assertEquals("2025-10-23", ymd(tishrei9.getJewishNextMonthStart(1)));  // 1 Cheshvan
		assertEquals("2025-09-23", ymd(tishrei9.getJewishMonthStart()));       // 1 Tishrei
		assertEquals("2025-09-23", ymd(tishrei9.getJewishNextMonthStart(0)));
		assertTrue(tishrei9.getJewishMonthStrformer().startsWith("אלול"), tishrei9.getJewishMonthStrformer());
		// 10 Shevat 5784 + 2 months in a leap year = 10 Adar II
		assertEquals("2024-03-20", ymd(new JewishCalendar(day(2024, 1, 20)).getJewishAddedMonth(2)));
		// 30 Tishrei + 1 month = 29 Cheshvan 5786 (Cheshvan has 29 days)
		assertEquals("2025-11-20", ymd(new JewishCalendar(day(2025, 10, 22)).getJewishAddedMonth(1)));
	}

	@Test
	void validityOfHebrewMonthsStartsNextMonthWhenBoughtInTheLastDays() {
		Calendar expired = day(2025, 9, 1);
		List<Calendar> early = CalcDate.calcValidityRange(day(2025, 10, 1), expired, 1, 2);
		assertNull(early.get(0));
		assertEquals("2025-10-23", ymd(early.get(1)));
		List<Calendar> late = CalcDate.calcValidityRange(day(2025, 10, 18), expired, 1, 2);
		assertEquals("2025-10-23", ymd(late.get(0)));
		assertEquals("2025-11-21", ymd(late.get(1)));
	}

	@Test
	void candleLightingIsBeforeSunsetInJerusalem() {
		TimeZone def = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
			Calendar summer = HebrewCal.getSunSet(LocationHandler.JERUSALEM, day(2025, 6, 20)); // sunset about 19:47
			int min = summer.get(Calendar.HOUR_OF_DAY) * 60 + summer.get(Calendar.MINUTE);
			assertTrue(min >= 19 * 60 && min <= 19 * 60 + 12, "" + min);
			assertNull(HebrewCal.getShabbosEntry(LocationHandler.JERUSALEM, day(2025, 6, 17)));
			assertNotNull(HebrewCal.getShabbosEntry(LocationHandler.JERUSALEM, day(2025, 6, 20)));
		} finally {
			TimeZone.setDefault(def);
		}
	}

	@Test
	void shabbatEntryIsOnTheAskedDayWhateverTheLocalZoneAndHour() {
		TimeZone def = TimeZone.getDefault();
		try {
			// Honolulu and Kiritimati are 24 h apart: at any hour one of them is on another date than Jerusalem;
			// the programs ask with the current time of day, first or last hour of the local day alike
			for (String zone : new String[] { "Pacific/Honolulu", "Pacific/Kiritimati" }) {
				TimeZone.setDefault(TimeZone.getTimeZone(zone));
				for (int hour : new int[] { 0, 23 })
					assertEquals("2026-12-11", ymd(HebrewCal.getShabbosEntry(LocationHandler.JERUSALEM, new GregorianCalendar(2026, 11, 11, hour, 30))), zone + " " + hour);
			}
		} finally {
			TimeZone.setDefault(def);
		}
	}
}
