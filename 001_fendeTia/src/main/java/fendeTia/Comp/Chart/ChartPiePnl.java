package fendeTia.Comp.Chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * A pie chart panel: addRow(label, value) for each slice, then setView(title, subTitle).
 * The labels show sums (currency) or counts, and the share of the slice.
 */
public class ChartPiePnl extends JPanel {

    public enum ChartView {

        Sum, Count
    }

    private final DefaultPieDataset dataset = new DefaultPieDataset();
    private final int size;
    private ChartView chartView = ChartView.Sum;
    private boolean isViewSummery = true;
    private double total = 0;
    private final Font Font_Large = new Font("Tahoma", Font.BOLD, 16),
            Font_Small = new Font("Tahoma", Font.PLAIN, 12);

    /** @param size preferred height (and width) of the chart */
    public ChartPiePnl(int size) {
        this.size = size;
        setLayout(new BorderLayout());
        setOpaque(false);
    }

    public void setChartView(ChartView chartView) {
        this.chartView = chartView;
    }

    /** true (default) - the legend and the total are shown */
    public void setViewSummery(boolean isViewSummery) {
        this.isViewSummery = isViewSummery;
    }

    /** Adds a slice (an empty label is shown as "-"; equal labels are summed) */
    public void addRow(String label, Object value) {
        double v = (value instanceof Number) ? ((Number) value).doubleValue() : Str.getDouble(value);
        String key = (label == null || label.trim().isEmpty() || label.equals("null")) ? "-" : label;
        if (dataset.getIndex(key) >= 0) {
            v += dataset.getValue(key).doubleValue();
        }
        dataset.setValue(key, v);
        total = 0;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            total += dataset.getValue(i).doubleValue();
        }
    }

    public double getTotal() {
        return total;
    }

    /** The text of a value in the current view: a sum with the currency sign or a count */
    public String formatValue(double value) {
        return chartView == ChartView.Sum ? Str.SumFormat(value, zGlobals.CurrencySign) : new DecimalFormat("###,##0.##").format(value);
    }

    /** Builds the chart and shows it: call last */
    public void setView(String title, String subTitle) {
        boolean isEmpty = total == 0;
        JFreeChart chart = ChartFactory.createPieChart(title, dataset, isViewSummery && !isEmpty, true, zGlobals.getInstance().getLocale());
        chart.getTitle().setFont(Font_Large);
        chart.setBackgroundPaint(Color.WHITE);
        if (subTitle != null && !subTitle.isEmpty()) {
            chart.addSubtitle(new TextTitle(subTitle, Font_Small));
        }
        if (isViewSummery && !isEmpty) {
            chart.addSubtitle(new TextTitle(formatValue(total), Font_Large));
        }

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setOutlineVisible(false);
        plot.setLabelFont(Font_Small);
        plot.setIgnoreZeroValues(true);
        plot.setNoDataMessage(zGlobals.BundleLocal.getString("There_is_no_data"));
        plot.setNoDataMessageFont(Font_Large);
        DecimalFormat valueFormat = chartView == ChartView.Sum
                ? new DecimalFormat(zGlobals.CurrencySign + " ###,##0.00") : new DecimalFormat("###,##0.##");
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})", valueFormat, new DecimalFormat("0%")));
        if (chart.getLegend() != null) {
            chart.getLegend().setItemFont(Font_Small);
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(size * 4 / 3, size));
        removeAll();
        add(chartPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
