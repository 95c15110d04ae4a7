// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.AxesChart;

/**
 * Spline chart: each SplineData is a smooth curve through its (x, y) points; x is placed between
 * the category axis minimum and maximum.
 */
public class SplineChart extends AxesChart {

    private List<SplineData> dataSource = new ArrayList<SplineData>();
    private double categoryAxisMin = 0;
    private double categoryAxisMax = 0;

    public void setCategoryAxisMax(double max) {
        categoryAxisMax = max;
    }

    public void setCategoryAxisMin(double min) {
        categoryAxisMin = min;
    }

    public void setDataSource(List<SplineData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<SplineData>() : dataSource;
    }

    private float xToPixel(double x) {
        double range = categoryAxisMax - categoryAxisMin;
        if (range <= 0) {
            return plotLeft;
        }
        return (float) (plotLeft + (x - categoryAxisMin) / range * (plotRight - plotLeft));
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (SplineData splineData : dataSource) {
            List<PointD> points = splineData.lineDataSet;
            if (points == null || points.isEmpty()) {
                continue;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(splineData.color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            Path path = new Path();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < points.size(); i++) {
                float x = xToPixel(points.get(i).x);
                float y = valueToY(points.get(i).y);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    // Control points at the middle x of the two points give a smooth curve.
                    float midX = (prevX + x) / 2;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                }
                prevX = x;
                prevY = y;
            }
            canvas.drawPath(path, paint);
            for (PointD point : points) {
                float x = xToPixel(point.x);
                float y = valueToY(point.y);
                drawDot(canvas, x, y, splineData.color, splineData.dotStyle);
                if (splineData.labelVisible) {
                    drawItemLabel(canvas, x, y, point.y, splineData.color);
                }
            }
        }
    }
}
