// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Paint;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * The value (Y) axis: range, step between ticks, label formatter and the side tick marks point to.
 */
public class DataAxis extends Axis {

    double axisMin = 0;
    double axisMax = 100;
    double axisSteps = 20;
    IFormatterTextCallBack labelFormatter;
    Paint.Align horizontalTickAlign = Paint.Align.LEFT;

    DataAxis() {
        super();
        // Labels sit left of a left-hand axis, ending at the tick.
        tickLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setAxisMin(double min) {
        axisMin = min;
    }

    public void setAxisMax(double max) {
        axisMax = max;
    }

    public void setAxisSteps(double steps) {
        axisSteps = steps;
    }

    public void setLabelFormatter(IFormatterTextCallBack callBack) {
        labelFormatter = callBack;
    }

    public void setHorizontalTickAlign(Paint.Align align) {
        horizontalTickAlign = align;
    }
}
