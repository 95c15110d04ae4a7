// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import java.util.List;

import org.xclcharts.renderer.XEnum;

/**
 * One radar series: its key, one value per category, colour and area style.
 */
public class RadarData {

    String key;
    List<Double> linePoint;
    int color;
    XEnum.DataAreaStyle areaStyle;
    boolean labelVisible = true;

    public RadarData(String key, List<Double> series, int color, XEnum.DataAreaStyle areaStyle) {
        this.key = key;
        this.linePoint = series;
        this.color = color;
        this.areaStyle = areaStyle;
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }
}
