/*
 * Builds a JFreeChart clustered bar chart over time from one or more value series. Callers first
 * choose the bar period and start time with setBarTime, which creates the chartCommon helper that
 * every later step uses. They then add series and call getChart. getChart turns the stored series
 * into a TimeSeriesCollection, giving each value the next period from the helper. It then styles
 * the plot: colors, tooltips, vertical item labels, a legend drawn inside the plot, and a centered
 * message when no series holds a positive value.
 */
package fendeTia.Comp.Chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.IntervalXYDataset;

import fendeTia.Comp.Chart.pack.TimeSeriesInfo;
import fendeTia.Comp.Chart.pack.chartCommon;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Utils.zGlobals;

public class ChartBarTime {

    /**
     * Series are kept in the order they were added. The list index doubles as the renderer's
     * series index for paint, tooltip and label position.
     */
    private ArrayList<TimeSeriesInfo> TimeSeriesInfo = new ArrayList<TimeSeriesInfo>();
    private String startTime;
    private chartCommon chartCom;
    private String iconPath = "";
    private String chartTitle;
    private String Yvalue;
    /**
     * Passed to the helper to build the subtitle; it is empty by default.
     */
    private String compareTo = "";
    private Font
            Font_Large = new Font("Tahoma", Font.PLAIN, 18),
            Font_Medium = new Font("Arial", Font.BOLD, 16),
            Font_Small = new Font("Tahoma", Font.BOLD, 14);

    public ChartBarTime(String chartTitle, String Yvalue) {
        this.Yvalue = Yvalue;
        this.chartTitle = chartTitle;
    }

    public ChartPanel getChart() {
        // The true argument requests a date domain axis, which setChartOutlook later replaces with
        // the helper's period axis.
        JFreeChart chart = ChartFactory.createXYBarChart(
                chartTitle + " " + chartCom.getHeaderAdded(),
                "", true,
                Yvalue, getDataSet());
        setChartOutlook(chart);
        return new ChartPanel(chart);
    }

    /**
     * Adds a series whose values are given in bar order.
     *
     * @param name series name
     * @param c series color
     * @param l bar values
     */
    public void addTimeSeries(String name, Color c, List l) {
        TimeSeriesInfo.add(new TimeSeriesInfo(name, c, l));
    }

    public void addTimeSeries(String name, Color c, String startTime, ArrayList data) {
        // setBarTime must come first, since chartCom converts the database rows into bar order.
        // The conversion starts from the startTime argument, not from the field.
        TimeSeriesInfo.add(new TimeSeriesInfo(name, c, chartCom.convertDBInfoToArray(data, startTime)));
    }

    public void clearTimeSeries() {
        TimeSeriesInfo.clear();
    }

    /**
     * @see chartCommon
     */
    public void setBarTime(chartCommon.BarTime barTime, String startTime) {
        // This must run before getChart and before the raw-data addTimeSeries, because both of
        // them dereference chartCom.
        this.chartCom = new chartCommon(barTime);
        this.startTime = startTime;
    }

    public String getSubHeader() {
        return chartCom.getSubHeader();
    }

    private IntervalXYDataset getDataSet() {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        int firstLength = 0;

        for (int j = 0; j < TimeSeriesInfo.size(); j++) {
            // The helper's start time is reset for each series, so every series begins at the same
            // first period and the bars line up in clusters.
            chartCom.setStartTime(startTime);
            TimeSeriesInfo tsi = TimeSeriesInfo.get(j);
            TimeSeries series = new TimeSeries(tsi.name);
            // firstLength keeps the shortest size seen so far. For example, sizes 12, 10 and 15
            // give 12, then 10, then 10, so the third series is cut to 10 bars. A series of size 0
            // sets it to 0, and the next series then uses its own full size.
            firstLength = ((firstLength <= tsi.data.size()) && (firstLength != 0)) ? firstLength : tsi.data.size();
            for (int i = 0; i < firstLength; i++) {
                // Commas are stripped before parsing, so a value printed as 1,250.5 parses to
                // 1250.5. Any other non-numeric text throws NumberFormatException.
                double singleBarValue = Double.parseDouble(tsi.data.get(i).toString().replace(",", ""));
                series.add(chartCom.getNextBarTime(), singleBarValue);
                // One positive value clears the no-data flag. Zero or negative values leave the
                // flag as it was.
                tsi.noDataExists = (singleBarValue > 0) ? false : tsi.noDataExists;
            }
            dataset.addSeries(series);
        }
        return dataset;
    }

    private void setChartOutlook(JFreeChart chart) {
        XYPlot plot = (XYPlot) chart.getXYPlot();

        // set background
        plot.setBackgroundAlpha(0.15F);
        if (!iconPath.isEmpty()) {
            // The path starts with a slash, so it is resolved from the classpath root.
            chart.setBackgroundImage(new ImageIcon(getClass().getResource(iconPath)).getImage());
            chart.setBackgroundImageAlignment(0);
        }

        // set item renderer
        ClusteredXYBarRenderer renderer = new ClusteredXYBarRenderer();
        renderer.setDrawBarOutline(true);
        // Trims 20 percent from each bar's width to leave gaps between bars.
        renderer.setMargin(0.2);
        renderer.setShadowVisible(true);
        XYItemLabelGenerator generator = new StandardXYItemLabelGenerator();
        renderer.setBaseItemLabelGenerator(generator);
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelPaint(Color.BLACK);
        renderer.setBaseItemLabelFont(Font_Large);
        // Per-series settings come after the base settings so they take precedence for each
        // series.
        setAllTimeSeriesProperties(renderer);

        plot.setRenderer(renderer);
        // set title
        chart.getTitle().setFont(Font_Large);
        chart.addSubtitle(new TextTitle(chartCom.getSubHeader(compareTo), Font_Small));
        // set Y Axis
        ValueAxis axis = plot.getRangeAxis();
        axis.setLabelPaint(Color.BLACK);
        axis.setLabelFont(Font_Medium);
        // set X Axis
        plot.setDomainAxis(chartCom.getPeriodAxis(Font_Small));
        // set legend
        LegendTitle lt = new LegendTitle(plot);
        lt.setItemFont(Font_Small);
        lt.setBackgroundPaint(new Color(200, 200, 255, 100));
        lt.setFrame(new BlockBorder(Color.BLACK));
        lt.setPosition(RectangleEdge.TOP);
        // The legend is placed as an annotation at relative plot coordinates 0.02, 0.98, which
        // puts it near the top-left corner of the plot.
        XYTitleAnnotation ta = new XYTitleAnnotation(0.02, 0.98, lt,
                RectangleAnchor.TOP_LEFT);
        plot.addAnnotation(ta);
        // ceck for empty data
        if (isNoData()) {
            TextTitle lt1 = new TextTitle(zGlobals.BundleLocal.getString("There_is_no_data"), Font_Large);
            XYTitleAnnotation ta1 = new XYTitleAnnotation(0.5, 0.5, lt1,
                    RectangleAnchor.CENTER);
            plot.addAnnotation(ta1);
            // The fixed range of 1 to 1000 keeps the empty plot's value axis visible under the
            // message.
            plot.getRangeAxis().setRange(1d, 1000d);
        }
    }

    private void setAllTimeSeriesProperties(ClusteredXYBarRenderer renderer) {
        // Labels sit above each positive bar and are rotated by minus a quarter turn, so they read
        // vertically.
        ItemLabelPosition p2 = new ItemLabelPosition(
                ItemLabelAnchor.OUTSIDE12, TextAnchor.TOP_RIGHT,
                TextAnchor.CENTER_RIGHT, -Math.PI / 2.0);
        for (int i = 0; i < TimeSeriesInfo.size(); i++) {
            // The start and end colors are the same, so this gradient paints a solid series color.
            renderer.setSeriesPaint(i, new GradientPaint(
                    0.0f, 0.0f, TimeSeriesInfo.get(i).color,
                    0.0f, 0.0f, TimeSeriesInfo.get(i).color));
            renderer.setSeriesToolTipGenerator(i, chartCom.getToolTipGenerator(TimeSeriesInfo.get(i).name));
            renderer.setSeriesPositiveItemLabelPosition(i, p2);
        }
    }

    /**
     * Returns true only when every series is flagged as having no data. With no series at all it
     * also returns true.
     */
    private boolean isNoData() {
        boolean noData = true;
        for (int i = 0; i < TimeSeriesInfo.size(); i++) {
            noData = noData && TimeSeriesInfo.get(i).noDataExists;
        }
        return noData;
    }

    /**
     * sets the path to the picture background
     * @param iconPath path like "/resources/icons/db_update.png"
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setCompareTo(String compareTo) {
        this.compareTo = compareTo;
    }

    public void setBarTime(aParentChooseRange dater) {
        // Maps the chooser's range to a finer bar: a day gives hourly bars, a month gives daily
        // bars, a year gives monthly bars. Any other calendar type leaves the helper unchanged.
        switch (dater.getCalendarType()) {
            case DAILY:
                setBarTime(chartCommon.BarTime.Hour, dater.getDBStartTime());
                break;
            case MONTHLY:
                setBarTime(chartCommon.BarTime.Day, dater.getDBStartTime());
                break;
            case YEARLY:
                setBarTime(chartCommon.BarTime.Month, dater.getDBStartTime());
                break;
        }
    }

    /**
     * Uses the same range-to-period mapping as setBarTime; any other calendar type gets an empty
     * string.
     */
    public static String getDateFormat(aParentChooseRange dater) {
        switch (dater.getCalendarType()) {
            case DAILY:
                return chartCommon.getDateFormat(false, chartCommon.BarTime.Hour);
            case MONTHLY:
                return chartCommon.getDateFormat(false, chartCommon.BarTime.Day);
            case YEARLY:
                return chartCommon.getDateFormat(false, chartCommon.BarTime.Month);
        }
        return "";
    }

    // ****************************************************************************
    // * Main method
    // ****************************************************************************
    public static void main(String[] args) {
        // Demo with three series of twelve daily values each; the last two series hold identical
        // numbers.
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());

        ChartBarTime demo = new ChartBarTime("Entries grafh", "Entries");
        demo.setBarTime(chartCommon.BarTime.Day, "2012-1-1");
        demo.setIconPath("/resources/icons/db_update.png");

        demo.addTimeSeries("Entries", new Color(0, 200, 0), Arrays.asList(
                new java.lang.Number[]{100, 200, 300, 350, 352.25d, 20,
                    30, 100, 87.6d, 89.2d, 87.6d, 89.2d}));
        demo.addTimeSeries("exits", new Color(0, 200, 200), Arrays.asList(
                new java.lang.Number[]{110, 100, 310, 310, 312.25d, 10,
                    10, 110, 81.6d, 81.2d, 81.6d, 81.2d}));
        demo.addTimeSeries("none", new Color(200, 200, 200), Arrays.asList(
                new java.lang.Number[]{110, 100, 310, 310, 312.25d, 10,
                    10, 110, 81.6d, 81.2d, 81.6d, 81.2d}));

        frame.getContentPane().add(demo.getChart());
        frame.pack();
        frame.setVisible(true);
    }
}
