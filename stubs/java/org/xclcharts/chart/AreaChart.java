// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.AxesChart;

/**
 * Area chart: each AreaData is a line whose area down to the category axis is filled, plus
 * optional horizontal reference lines (custom lines).
 */
public class AreaChart extends AxesChart {

    private List<AreaData> dataSource = new ArrayList<AreaData>();
    private List<CustomLineData> customLines = new ArrayList<CustomLineData>();
    private int areaAlpha = 100;
    private final ClipExt clipExt = new ClipExt();

    public void setAreaAlpha(int alpha) {
        areaAlpha = alpha;
    }

    public ClipExt getClipExt() {
        return clipExt;
    }

    public void setCustomLines(List<CustomLineData> customLines) {
        this.customLines = (customLines == null) ? new ArrayList<CustomLineData>() : customLines;
    }

    public void setDataSource(List<AreaData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<AreaData>() : dataSource;
    }

    @Override
    protected int getPointCount() {
        int count = categories.size();
        for (AreaData areaData : dataSource) {
            if (areaData.linePoint != null) {
                count = Math.max(count, areaData.linePoint.size());
            }
        }
        return count;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = getPointCount();
        for (AreaData areaData : dataSource) {
            drawArea(canvas, areaData, count);
        }
        for (CustomLineData customLine : customLines) {
            if (customLine.value == null) {
                continue;
            }
            float y = valueToY(customLine.value);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(customLine.color);
            paint.setStrokeWidth(customLine.lineStroke);
            canvas.drawLine(plotLeft, y, plotRight, y, paint);
            if (customLine.label != null && customLine.label.length() > 0) {
                paint.setTextSize(getCategoryAxis().getTickLabelPaint().getTextSize());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(customLine.label, plotRight, y - 6, paint);
            }
        }
    }

    private void drawArea(Canvas canvas, AreaData areaData, int count) {
        List<Double> points = areaData.linePoint;
        if (points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        float firstX = -1;
        float lastX = -1;
        for (int i = 0; i < points.size(); i++) {
            Double value = points.get(i);
            if (value == null) {
                continue;
            }
            float x = categoryX(i, count);
            float y = valueToY(value);
            if (firstX < 0) {
                path.moveTo(x, plotBottom);
                path.lineTo(x, y);
                firstX = x;
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
        }
        if (firstX < 0) {
            return;
        }
        path.lineTo(lastX, plotBottom);
        path.close();
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        int top = withAlpha(areaData.areaColor, areaAlpha);
        if (areaData.applayGradient) {
            int bottom = withAlpha(areaData.areaColor2, areaAlpha / 3);
            fill.setShader(new LinearGradient(0, plotTop, 0, plotBottom, top, bottom, Shader.TileMode.CLAMP));
        } else {
            fill.setColor(top);
        }
        canvas.drawPath(path, fill);
        drawPolyline(canvas, areaData.linePoint, areaData.lineColor, areaData.dotStyle, areaData.labelVisible, count);
    }

    private static int withAlpha(int color, int alpha) {
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }
}
