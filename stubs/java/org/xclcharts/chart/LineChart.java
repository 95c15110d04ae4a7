// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.AxesChart;
import org.xclcharts.renderer.XEnum;

/**
 * Line chart: each LineData is a polyline through its values, one per category.
 */
public class LineChart extends AxesChart {

    private List<LineData> dataSource = new ArrayList<LineData>();
    private boolean lineAxisIntersectVisible = true;

    public void setLineAxisIntersectVisible(boolean visible) {
        lineAxisIntersectVisible = visible;
    }

    public void setDataAxisLocation(XEnum.AxisLocation location) {
        dataAxisLocation = location;
    }

    public void setDataSource(List<LineData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<LineData>() : dataSource;
    }

    @Override
    protected int getPointCount() {
        int count = categories.size();
        for (LineData lineData : dataSource) {
            if (lineData.linePoint != null) {
                count = Math.max(count, lineData.linePoint.size());
            }
        }
        return count;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = getPointCount();
        for (LineData lineData : dataSource) {
            drawLine(canvas, lineData, count);
        }
    }

    /** Draws one series; a null value breaks the line. */
    void drawLine(Canvas canvas, LineData lineData, int count) {
        List<Double> points = lineData.linePoint;
        if (points == null) {
            return;
        }
        drawPolyline(canvas, points, lineData.lineColor, lineData.dotStyle, lineData.labelVisible, count);
    }
}
