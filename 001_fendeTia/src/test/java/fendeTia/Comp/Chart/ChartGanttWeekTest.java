package fendeTia.Comp.Chart;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.jfree.data.time.SimpleTimePeriod;
import org.junit.jupiter.api.Test;

/** Availability rows [day 1..7, "HH:mm", "HH:mm"] become periods of the day. */
class ChartGanttWeekTest {

    @Test
    void periodsPerDayAndMidnight() {
        ArrayList rs = new ArrayList();
        rs.add(Arrays.asList(1, "08:00", "12:30"));
        rs.add(Arrays.asList(1, "13:00", "18:00"));
        rs.add(Arrays.asList(6, "22:00", "01:00"));   // passes midnight
        rs.add(Arrays.asList(9, "01:00", "02:00"));   // not a day
        rs.add(Arrays.asList(2, null, "02:00"));
        String[] days = {"d1", "d2", "d3", "d4", "d5", "d6", "d7"};
        TaskSeriesCollection c = new ChartGanttWeek("t", "s", "v", "c").getDataset(rs, days);

        Task sunday = c.getSeries(0).get(0);
        assertEquals(2, sunday.getSubtaskCount());
        assertEquals(8 * 60 * 60000L, ((SimpleTimePeriod) sunday.getSubtask(0).getDuration()).getStartMillis());
        assertEquals(18 * 60 * 60000L, ((SimpleTimePeriod) sunday.getDuration()).getEndMillis());
        Task friday = c.getSeries(0).get(5);
        assertEquals(24 * 60 * 60000L, ((SimpleTimePeriod) friday.getSubtask(0).getDuration()).getEndMillis());
        assertNull(c.getSeries(0).get(1).getDuration());
        assertEquals(-1, ChartGanttWeek.toMinutes("x"));
    }
}
