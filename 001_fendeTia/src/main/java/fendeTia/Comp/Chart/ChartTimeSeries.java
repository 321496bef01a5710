/*
 * Builds a JFreeChart time-series line chart from named, coloured series of numbers. Callers first
 * call setBarTime or setInfo, which create the shared chartCommon helper and store the start time
 * and bar count; then they add series, and finally call getChart. getChart turns every stored
 * series into a TimeSeries whose time points come from the helper. It then styles the plot with
 * one stroke, colour and tool tip per series, in the order the series were added.
 */
package fendeTia.Comp.Chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import fendeTia.Comp.Chart.pack.TimeSeriesInfo;
import fendeTia.Comp.Chart.pack.chartCommon;
import fendeTia.Utils.zGlobals;

public class ChartTimeSeries extends JPanel
{

	/**
	 * Classpath resource path of an optional background image; an empty string means no image is
	 * drawn.
	 */
	private String													iconPath				= "";
	/**
	 * Null until setBarTime or setInfo runs; the ArrayList overload of addTimeSeries,
	 * addTimeSeriesDiff, getChart and getSum all dereference it, so one of those setters must be
	 * called first.
	 */
	private chartCommon												chartCom;
	private String													startTime;
	private int														barCount;

	String															chartTitle, Yvalue, Xvalue;
	/**
	 * Series kept in insertion order; a series' index here is also its renderer series index in
	 * setChartOutlook.
	 */
	private ArrayList<TimeSeriesInfo>									TimeSeriesInfo			= new ArrayList<TimeSeriesInfo>();

	public ChartTimeSeries(String chartTitle, String Yvalue, String Xvalue)
	{
		super();
		this.chartTitle = chartTitle;
		this.Yvalue = Yvalue;
		this.Xvalue = Xvalue;

	}

	public void setBarTime(chartCommon.BarTime bar, String time, int barCount)
	{
		this.chartCom = new chartCommon(bar);
		this.startTime = time;
		this.barCount = barCount;
	}

	public void setInfo(chartCommon.BarTime bar, chartCommon.Accomulate acc, String time, int barCount)
	{
		this.chartCom = new chartCommon(bar, acc);
		this.startTime = time;
		this.barCount = barCount;
	}
	
	public ChartPanel getChart()
	{
		// Create chart
		JFreeChart chart = ChartFactory.createTimeSeriesChart(chartTitle, Yvalue, Xvalue, getDataSet(), true, true, false);
		setChartOutlook(chart);
		return new ChartPanel(chart);
	}

	public void addTimeSeries(String name, Color c, List l)
	{
		TimeSeriesInfo.add(new TimeSeriesInfo(name, c, l));
	}

	/**
	 * An argument whose static type is ArrayList selects this overload over the List one because
	 * it is more specific; the demo's Arrays.asList values have static type List and go to the
	 * other overload.
	 */
	public void addTimeSeries(String name, Color c, ArrayList data)
	{
		TimeSeriesInfo.add(new TimeSeriesInfo(name, c, chartCom.convertDBInfoToArray(data, startTime, barCount)));
	}

	/**
	 * Both named series must already have been added, otherwise getByName returns null and reading
	 * its data throws.
	 */
	public void addTimeSeriesDiff(String name, Color c, String namePlus, String nameMinus)
	{
		TimeSeriesInfo tsi_plus = getByName(namePlus);
		TimeSeriesInfo tsi_minus = getByName(nameMinus);
		List l = chartCom.createListDiffArray(tsi_plus.data, tsi_minus.data, startTime);
		TimeSeriesInfo.add(new TimeSeriesInfo(name, c, l));
	}

	/**
	 * Exact, case-sensitive match; with duplicate names the earliest added series wins.
	 */
	private TimeSeriesInfo getByName(String name)
	{
		for (TimeSeriesInfo tsi : TimeSeriesInfo)
		{
			if (tsi.name.equals(name))
				return tsi;
		}
		return null;
	}

	private TimeSeriesCollection getDataSet()
	{
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		int firstLength = 0;
		for (int j = 0; j < TimeSeriesInfo.size(); j++)
		{
			// The helper is handed startTime again before each series, ahead of that series'
			// getNextBarTime calls.
			chartCom.setStartTime(startTime);
			TimeSeriesInfo tsi = TimeSeriesInfo.get(j);
			TimeSeries series = new TimeSeries(tsi.name);
			// Running minimum of the series lengths, except that a zero (first pass, or an empty
			// series) is replaced by the current size. Sizes 12, 10, 15 give 12, 10, 10, so later
			// series are cut to the shortest length seen so far while earlier series keep all
			// their points.
			firstLength = (firstLength <= tsi.data.size() && firstLength != 0) ? firstLength : tsi.data.size();
			for (int i = 0; i < firstLength; i++)
			{
				// Commas are stripped as thousands separators, so "1,234.5" parses as 1234.5; a
				// non-numeric value throws NumberFormatException.
				double singleBarValue = Double.parseDouble(tsi.data.get(i).toString().replace(",", ""));
				series.add(chartCom.getNextBarTime(), singleBarValue);
				// Cleared by the first positive value; zeros and negatives leave the flag as it
				// was.
				tsi.noDataExists = singleBarValue > 0 ? false : tsi.noDataExists;
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	private void setChartOutlook(JFreeChart chart)
	{
		// Set Main section
		XYPlot plot = (XYPlot) chart.getPlot();

		if (!iconPath.isEmpty())
		{
			chart.setBackgroundImage(new ImageIcon(this.getClass().getResource(iconPath)).getImage());
			// centered
			chart.setBackgroundImageAlignment(0);
		}

		plot.setBackgroundAlpha(0.2f);
		plot.setRangeCrosshairVisible(true);
		plot.setDomainCrosshairVisible(true);

		// Set Colors of the Data value (fontColor, LinesColors, Shape Color)
		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();

		renderer.setBaseShapesVisible(true);

		renderer.setUseFillPaint(true);

		for (int i = 0; i < TimeSeriesInfo.size(); i++)
		{

			renderer.setSeriesStroke(i, new BasicStroke(4.0f));

			// Both gradient ends share one colour, so each line paints as that solid colour.
			renderer.setSeriesPaint(i, new GradientPaint(0.0f, 0.0f, TimeSeriesInfo.get(i).color, 0.0f, 0.0f, TimeSeriesInfo.get(i).color));
			// A per-series tool tip generator takes precedence over the base generator set below,
			// which only serves series without their own.
			renderer.setSeriesToolTipGenerator(i, chartCom.getToolTipGenerator(TimeSeriesInfo.get(i).name));
		}

		XYItemLabelGenerator generator = new StandardXYItemLabelGenerator();
		renderer.setBaseItemLabelGenerator(generator);
		renderer.setBaseItemLabelsVisible(true);
		// {0} is the series name, {1} the x value shown as a date, {2} the y value shown with no
		// decimals.
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat(zGlobals.getJavaDMYHI_DateFormat()), new DecimalFormat(
				"0")));
	}

	public void setIconPath(String colorPath)
	{
		this.iconPath = colorPath;
	}

	public int getSum()
	{
		return chartCom.getSum();
	}

	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());

		ChartTimeSeries demo = new ChartTimeSeries("Population of CSC408 Town", "Date", "Population");
		demo.setInfo(chartCommon.BarTime.Day, chartCommon.Accomulate.ADD, "2012-1-1", 12);
		demo.setIconPath("/resources/icons/db_update.png");

		demo.addTimeSeries("none"	, new Color(200, 200, 200)	, Arrays.asList(110, 100, 35, 310, 312.25, 10, 10, 110	, 81.6, 81.2, 81.6, 81.2));
		demo.addTimeSeries("Entries", new Color(0, 200, 0)		, Arrays.asList(100, 200, 300, 350, 352.25, 20, 30, 100	, 87.6, 89.2, 87.6, 89.2));
		demo.addTimeSeries("exits"	, new Color(0, 200, 200)	, Arrays.asList(110, 100, 310, 310, 312.25, 10, 10, 110	, 81.6, 81.2, 81.6, 81.2));

		frame.getContentPane().add(demo.getChart());
		frame.pack();
		frame.setVisible(true);
	}
}
