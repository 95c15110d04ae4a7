// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import java.util.List;

/**
 * A line series whose area down to the category axis is filled.
 */
public class AreaData extends LineData {

    int areaColor;
    int areaColor2;
    boolean applayGradient = false;

    public AreaData(String key, List<Double> series, int lineColor, int areaColor, int areaColor2) {
        super(key, series, lineColor);
        this.areaColor = areaColor;
        this.areaColor2 = areaColor2;
    }

    public void setApplayGradient(boolean gradient) {
        applayGradient = gradient;
    }
}
