// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import java.util.List;

/**
 * One bar series: its key, values by category and colour.
 */
public class BarData {

    String key;
    List<Double> dataSet;
    int color;

    public BarData(String key, List<Double> series, int color) {
        this.key = key;
        this.dataSet = series;
        this.color = color;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }
}
