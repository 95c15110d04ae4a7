// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Canvas;

/**
 * Common base of every chart: the drawing range, the padding that leaves room for axes and labels,
 * pan/scale settings, the legend and the tracking (Dy) line. render draws the chart into the padded
 * plot rectangle.
 */
public abstract class XChart {

    private float width = 0;
    private float height = 0;

    private float paddingLeft = 0;
    private float paddingTop = 0;
    private float paddingRight = 0;
    private float paddingBottom = 0;

    private boolean panModeEnabled = true;
    private boolean scaleEnabled = true;
    private XEnum.PanMode plotPanMode;
    private boolean ctlPanRange = true;
    private float translateX = 0;
    private float translateY = 0;

    private final PlotLegend plotLegend = new PlotLegend();
    private final DyLine dyLine = new DyLine();
    private boolean dyLineVisible = false;

    /** Plot rectangle of the current draw pass, set by render before draw runs. */
    protected float plotLeft, plotTop, plotRight, plotBottom;

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Draws nothing (and returns false) until the chart has a range.
     */
    public boolean render(Canvas canvas) throws Exception {
        if (width <= 0 || height <= 0) {
            return false;
        }
        plotLeft = paddingLeft;
        plotTop = paddingTop;
        plotRight = width - paddingRight;
        plotBottom = height - paddingBottom;
        int saveCount = canvas.save();
        canvas.translate(translateX, translateY);
        try {
            draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
        return true;
    }

    /** Draws the chart inside plotLeft..plotRight, plotTop..plotBottom. */
    protected abstract void draw(Canvas canvas);

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void disablePanMode() {
        panModeEnabled = false;
    }

    public void enablePanMode() {
        panModeEnabled = true;
    }

    protected boolean isPanModeEnabled() {
        return panModeEnabled;
    }

    public void disableScale() {
        scaleEnabled = false;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public void hideDyLine() {
        dyLineVisible = false;
    }

    public void showDyLine() {
        dyLineVisible = true;
    }

    public boolean getDyLineVisible() {
        return dyLineVisible;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    public void setPlotPanMode(XEnum.PanMode mode) {
        plotPanMode = mode;
    }

    public void disabledCtlPanRange() {
        ctlPanRange = false;
    }

    public void setTranslateXY(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public float[] getTranslateXY() {
        return new float[]{translateX, translateY};
    }
}
