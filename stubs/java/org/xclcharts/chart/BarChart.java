// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.AxesChart;

/**
 * Bar chart: every category gets a slot, and each BarData puts one bar side by side in it.
 */
public class BarChart extends AxesChart {

    private final Bar bar = new Bar();
    private List<BarData> dataSource = new ArrayList<BarData>();

    public Bar getBar() {
        return bar;
    }

    public void setDataSource(List<BarData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<BarData>() : dataSource;
    }

    @Override
    protected int getPointCount() {
        int count = categories.size();
        for (BarData barData : dataSource) {
            if (barData.dataSet != null) {
                count = Math.max(count, barData.dataSet.size());
            }
        }
        return count;
    }

    /** Bars and their labels sit in the middle of each category slot. */
    @Override
    protected float categoryX(int index, int count) {
        if (count <= 0) {
            return plotLeft;
        }
        float slot = (plotRight - plotLeft) / count;
        return plotLeft + (index + 0.5f) * slot;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = getPointCount();
        int seriesCount = dataSource.size();
        if (count == 0 || seriesCount == 0) {
            return;
        }
        float slot = (plotRight - plotLeft) / count;
        float barWidth = slot * 0.6f / seriesCount;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < seriesCount; k++) {
            BarData barData = dataSource.get(k);
            if (barData.dataSet == null) {
                continue;
            }
            paint.setColor(barData.color);
            for (int i = 0; i < barData.dataSet.size(); i++) {
                Double value = barData.dataSet.get(i);
                if (value == null) {
                    continue;
                }
                float x = plotLeft + i * slot + slot * 0.2f + k * barWidth;
                float y = valueToY(value);
                canvas.drawRect(x, Math.min(y, plotBottom), x + barWidth, Math.max(y, plotBottom), paint);
                if (bar.itemLabelVisible) {
                    canvas.drawText(formatItemLabel(value), x + barWidth / 2, y - 6, bar.itemLabelPaint);
                }
            }
        }
    }
}
