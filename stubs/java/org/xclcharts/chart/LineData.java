// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import java.util.List;

import org.xclcharts.renderer.XEnum;

/**
 * One line series: its key (label), values by category and colour.
 */
public class LineData {

    String key;
    List<Double> linePoint;
    int lineColor;
    boolean labelVisible = true;
    XEnum.DotStyle dotStyle;

    public LineData(String key, List<Double> series, int color) {
        this.key = key;
        this.linePoint = series;
        this.lineColor = color;
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public List<Double> getLinePoint() {
        return linePoint;
    }

    public String getLabel() {
        return key;
    }
}
