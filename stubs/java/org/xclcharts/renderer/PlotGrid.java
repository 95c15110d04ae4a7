// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Background grid of an axis chart: one horizontal line per data axis tick.
 */
public class PlotGrid {

    boolean horizontalLinesVisible = false;
    final Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PlotGrid() {
        horizontalLinePaint.setColor(Color.LTGRAY);
        horizontalLinePaint.setStrokeWidth(1);
    }

    public void showHorizontalLines() {
        horizontalLinesVisible = true;
    }

    public void hideHorizontalLines() {
        horizontalLinesVisible = false;
    }

    public Paint getHorizontalLinePaint() {
        return horizontalLinePaint;
    }
}
