package fendeTia.Comp.Time;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Typed times: "H:mm" / "HH:mm:ss" from the database become "HH:mm", wrong times are refused. */
class txtTimeRangeTest {

    @Test
    void timesAreNormalizedOrRefused() {
        assertEquals("08:05", txtTime.normalize("8:05", false));
        assertEquals("17:45", txtTime.normalize("17:45:00", false));
        assertNull(txtTime.normalize("24:00", false));
        assertNull(txtTime.normalize("12:60", false));
        assertNull(txtTime.normalize("1230", false));
        assertNull(txtTime.normalize("13:00", true));     // 12 hours (USA) mode
        assertEquals("12:00", txtTime.normalize("12:00", true));
    }

    @Test
    void rangeFromDatabaseTimesAndFilledCheck() {
        txtTimeRange range = new txtTimeRange();
        range.setTimeRange("08:30:00", "17:45:00");
        assertEquals("08:30", range.getTimeFrom());
        assertEquals("17:45", range.getTimeTo());
        assertTrue(range.isFilled());

        range.setTimeRange("08:30", "25:10");
        assertFalse(range.isFilled());
    }

    @Test
    void minutesRoundTrip() {
        txtTime time = new txtTime();
        time.setTimeByMinute(615);
        assertEquals("10:15", time.getText());
        assertEquals(615, time.getInMinutes());
        time.setText("99:99");
        assertFalse(time.isValidTime());
        assertEquals("00:00", time.getTime());
    }
}
