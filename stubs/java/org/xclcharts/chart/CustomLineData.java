// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

/**
 * A horizontal reference line across the plot at a data value.
 */
public class CustomLineData {

    String label;
    Double value;
    int color;
    int lineStroke;

    public CustomLineData(String label, Double value, int color, int lineStroke) {
        this.label = label;
        this.value = value;
        this.color = color;
        this.lineStroke = lineStroke;
    }
}
