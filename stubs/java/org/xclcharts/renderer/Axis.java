// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * What the data axis and the category axis share: visibility of the axis, its line, tick marks and
 * tick labels, their paints and the gap between tick and label.
 */
public class Axis {

    boolean visible = true;
    boolean axisLineVisible = true;
    boolean tickMarksVisible = true;
    int tickLabelMargin = 10;

    final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Axis() {
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(2);
        tickMarksPaint.setColor(Color.DKGRAY);
        tickMarksPaint.setStrokeWidth(2);
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(20);
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public void showAxisLine() {
        axisLineVisible = true;
    }

    public void hideAxisLine() {
        axisLineVisible = false;
    }

    public void showTickMarks() {
        tickMarksVisible = true;
    }

    public void hideTickMarks() {
        tickMarksVisible = false;
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickMarksPaint() {
        return tickMarksPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    public void setTickLabelMargin(int margin) {
        tickLabelMargin = margin;
    }
}
