// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import java.util.List;

import org.xclcharts.renderer.XEnum;

/**
 * One spline series: its key, points and colour.
 */
public class SplineData {

    String key;
    List<PointD> lineDataSet;
    int color;
    boolean labelVisible = true;
    XEnum.DotStyle dotStyle;

    public SplineData(String key, List<PointD> series, int color) {
        this.key = key;
        this.lineDataSet = series;
        this.color = color;
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public List<PointD> getLineDataSet() {
        return lineDataSet;
    }
}
