package fendeTia.Comp.Chart;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComponent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.GanttRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.jfree.data.time.SimpleTimePeriod;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * A week Gantt chart: for each day of the week the periods (HH:mm - HH:mm) of the day, on a 00:00-24:00 axis
 * (e.g. the periods when a terminal was on line).
 */
public class ChartGanttWeek {

    private static final long MINUTE = 60000L;
    private final String title, subTitle, valueAxisLabel, categoryAxisLabel;
    private final Font Font_Large = new Font("Tahoma", Font.BOLD, 16),
            Font_Small = new Font("Tahoma", Font.PLAIN, 12);

    public ChartGanttWeek(String title, String subTitle, String valueAxisLabel, String categoryAxisLabel) {
        this.title = title;
        this.subTitle = subTitle;
        this.valueAxisLabel = valueAxisLabel;
        this.categoryAxisLabel = categoryAxisLabel;
    }

    /** "HH:mm" to minutes of the day, -1 when not a time */
    public static int toMinutes(Object time) {
        String t = Str.getStr(time).trim();
        if (!t.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            return -1;
        }
        String[] hm = t.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /**
     * @param rs        rows of [day of week 1..7, "HH:mm" start, "HH:mm" end]
     * @param dayLabels the 7 names of the days (index 0 = day 1)
     */
    public TaskSeriesCollection getDataset(ArrayList rs, String[] dayLabels) {
        TaskSeries series = new TaskSeries(valueAxisLabel);
        Task[] days = new Task[7];
        for (int d = 0; d < 7; d++) {
            days[d] = new Task(dayLabels[d], (SimpleTimePeriod) null); // no bar on a day without periods
        }
        for (Object o : rs) {
            List row = (List) o;
            int day = Str.getNum(row.get(0));
            int start = toMinutes(row.get(1)), end = toMinutes(row.get(2));
            if (day < 1 || day > 7 || start < 0 || end < 0) {
                continue;
            }
            if (end < start) {
                end = 24 * 60; // the period passed midnight
            }
            Task task = days[day - 1];
            SimpleTimePeriod period = new SimpleTimePeriod(start * MINUTE, Math.max(end, start + 1) * MINUTE);
            task.addSubtask(new Task(dayLabels[day - 1], period));
            SimpleTimePeriod all = (SimpleTimePeriod) task.getDuration();
            task.setDuration(all == null ? period : new SimpleTimePeriod(Math.min(all.getStartMillis(), period.getStartMillis()),
                    Math.max(all.getEndMillis(), period.getEndMillis())));
        }
        for (Task t : days) {
            series.add(t);
        }
        TaskSeriesCollection collection = new TaskSeriesCollection();
        collection.add(series);
        return collection;
    }

    public JComponent getChart(ArrayList rs, String[] dayLabels) {
        JFreeChart chart = ChartFactory.createGanttChart(title, categoryAxisLabel, valueAxisLabel, getDataset(rs, dayLabels), false, true, false);
        chart.getTitle().setFont(Font_Large);
        chart.addSubtitle(new TextTitle(subTitle, Font_Small));
        chart.setBackgroundPaint(Color.WHITE);

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.GRAY);

        DateAxis axis = (DateAxis) plot.getRangeAxis();
        axis.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        axis.setDateFormatOverride(format);
        axis.setRange(new Date(0), new Date(24 * 60 * MINUTE));
        axis.setInverted(!zGlobals.getInstance().isOrientationLeftToRight());

        GanttRenderer renderer = (GanttRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, zGlobals.COLOR_GREEN);
        renderer.setShadowVisible(false);
        renderer.setDrawBarOutline(false);

        return new ChartPanel(chart);
    }
}
