/*
 * Bundles a named, coloured data list for one chart series; the constructor leaves average at 0
 * and noDataExists true.
 */
package fendeTia.Comp.Chart.pack;

import java.awt.Color;
import java.util.List;

public class TimeSeriesInfo {

    public String name;
    public Color color;
    public List data;
    public int average = 0;
    public boolean noDataExists = true;

    public TimeSeriesInfo(String name, Color color, List data) {
        this.name = name;
        this.color = color;
        this.data = data;
    }
}
