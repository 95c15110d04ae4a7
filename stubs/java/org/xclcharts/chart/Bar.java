// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bar settings of a BarChart: whether each bar shows its value above it, and that label's paint.
 */
public class Bar {

    boolean itemLabelVisible = false;
    final Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Bar() {
        itemLabelPaint.setColor(Color.DKGRAY);
        itemLabelPaint.setTextSize(20);
        itemLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemLabelVisible(boolean visible) {
        itemLabelVisible = visible;
    }

    public Paint getItemLabelPaint() {
        return itemLabelPaint;
    }
}
