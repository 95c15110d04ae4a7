// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.IFormatterDoubleCallBack;

/**
 * Base of the charts with a data (Y) axis and a category (X) axis. It draws the grid, the axes with
 * their tick labels and the tracking line; subclasses draw their series in drawData, using
 * valueToY and categoryX to place points.
 */
public abstract class AxesChart extends XChart {

    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final PlotArea plotArea = new PlotArea();
    private boolean axesClosed = true;
    private IFormatterDoubleCallBack itemLabelFormatter;
    private final Paint dyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected List<String> categories = new ArrayList<String>();
    protected XEnum.AxisLocation dataAxisLocation = XEnum.AxisLocation.LEFT;

    public AxesChart() {
        dyLinePaint.setColor(Color.GRAY);
        dyLinePaint.setStrokeWidth(2);
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public void setCategories(List<String> categories) {
        this.categories = (categories == null) ? new ArrayList<String>() : categories;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack callBack) {
        itemLabelFormatter = callBack;
    }

    public void setLegendHide() {
        getPlotLegend().hide();
    }

    public void setAxesClosed(boolean closed) {
        axesClosed = closed;
    }

    @Override
    protected void draw(Canvas canvas) {
        // In pan mode the plot area is widened to the right.
        if (isPanModeEnabled()) {
            plotRight += plotArea.extWidth;
        }
        drawGrid(canvas);
        drawData(canvas);
        drawDataAxis(canvas);
        drawCategoryAxis(canvas);
        drawDyLine(canvas);
    }

    /** Draws the series. */
    protected abstract void drawData(Canvas canvas);

    /** Number of category positions on the X axis: the categories, or more if a series is longer. */
    protected int getPointCount() {
        return categories.size();
    }

    /** Y pixel of a value on the data axis. */
    protected float valueToY(double value) {
        double range = dataAxis.axisMax - dataAxis.axisMin;
        if (range <= 0) {
            range = 1;
        }
        return (float) (plotBottom - (value - dataAxis.axisMin) / range * (plotBottom - plotTop));
    }

    /** X pixel of the index-th of count points, spread from the left to the right edge. */
    protected float categoryX(int index, int count) {
        if (count <= 1) {
            return plotLeft + (plotRight - plotLeft) / 2;
        }
        return plotLeft + index * (plotRight - plotLeft) / (count - 1);
    }

    /** Text of a point label, through the item label formatter if one is set. */
    protected String formatItemLabel(double value) {
        if (itemLabelFormatter != null) {
            return itemLabelFormatter.doubleFormatter(value);
        }
        return new DecimalFormat("#0.##").format(value);
    }

    /** Draws a point marker; RING is a hollow circle in the series colour. */
    /** Draws a series as a line through its points, with their dots and labels; a null value breaks the line. */
    protected void drawPolyline(Canvas canvas, List<Double> points, int color, XEnum.DotStyle dotStyle,
                                boolean labelVisible, int count) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < points.size(); i++) {
            Double value = points.get(i);
            if (value == null) {
                started = false;
                continue;
            }
            float x = categoryX(i, count);
            float y = valueToY(value);
            if (started) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                started = true;
            }
        }
        canvas.drawPath(path, paint);
        for (int i = 0; i < points.size(); i++) {
            Double value = points.get(i);
            if (value == null) {
                continue;
            }
            float x = categoryX(i, count);
            float y = valueToY(value);
            drawDot(canvas, x, y, color, dotStyle);
            if (labelVisible) {
                drawItemLabel(canvas, x, y, value, color);
            }
        }
    }

    protected void drawDot(Canvas canvas, float x, float y, int color, XEnum.DotStyle dotStyle) {
        if (dotStyle == XEnum.DotStyle.RING) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 6, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            canvas.drawCircle(x, y, 6, paint);
        }
    }

    /** Draws a point label above the point in the series colour. */
    protected void drawItemLabel(Canvas canvas, float x, float y, double value, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(categoryAxis.tickLabelPaint.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatItemLabel(value), x, y - 10, paint);
    }

    private List<Double> tickValues() {
        List<Double> values = new ArrayList<Double>();
        double steps = dataAxis.axisSteps;
        if (steps <= 0 || dataAxis.axisMax <= dataAxis.axisMin) {
            values.add(dataAxis.axisMin);
            return values;
        }
        int count = (int) Math.floor((dataAxis.axisMax - dataAxis.axisMin) / steps + 1e-9);
        for (int i = 0; i <= count && i <= 1000; i++) {
            values.add(dataAxis.axisMin + i * steps);
        }
        return values;
    }

    private void drawGrid(Canvas canvas) {
        if (!plotGrid.horizontalLinesVisible) {
            return;
        }
        for (Double value : tickValues()) {
            float y = valueToY(value);
            canvas.drawLine(plotLeft, y, plotRight, y, plotGrid.horizontalLinePaint);
        }
    }

    private void drawDataAxis(Canvas canvas) {
        if (!dataAxis.visible) {
            return;
        }
        boolean right = dataAxisLocation == XEnum.AxisLocation.RIGHT;
        float axisX = right ? plotRight : plotLeft;
        if (dataAxis.axisLineVisible) {
            canvas.drawLine(axisX, plotTop, axisX, plotBottom, dataAxis.axisPaint);
            if (axesClosed) {
                float otherX = right ? plotLeft : plotRight;
                canvas.drawLine(otherX, plotTop, otherX, plotBottom, dataAxis.axisPaint);
            }
        }
        Paint labelPaint = dataAxis.tickLabelPaint;
        float textOffset = labelPaint.getTextSize() / 3;
        for (Double value : tickValues()) {
            float y = valueToY(value);
            if (dataAxis.tickMarksVisible) {
                float from = axisX;
                float to = axisX;
                if (dataAxis.horizontalTickAlign == Paint.Align.LEFT) {
                    from = axisX - 8;
                } else if (dataAxis.horizontalTickAlign == Paint.Align.RIGHT) {
                    to = axisX + 8;
                } else {
                    from = axisX - 4;
                    to = axisX + 4;
                }
                canvas.drawLine(from, y, to, y, dataAxis.tickMarksPaint);
            }
            // The formatter is given the value as numeric text.
            String text = Double.toString(value);
            if (dataAxis.labelFormatter != null) {
                text = dataAxis.labelFormatter.textFormatter(text);
            }
            float labelX = right ? axisX + dataAxis.tickLabelMargin : axisX - dataAxis.tickLabelMargin;
            canvas.drawText(text, labelX, y + textOffset, labelPaint);
        }
    }

    private void drawCategoryAxis(Canvas canvas) {
        if (!categoryAxis.visible) {
            return;
        }
        if (categoryAxis.axisLineVisible) {
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, categoryAxis.axisPaint);
            if (axesClosed) {
                canvas.drawLine(plotLeft, plotTop, plotRight, plotTop, categoryAxis.axisPaint);
            }
        }
        int count = getPointCount();
        Paint labelPaint = categoryAxis.tickLabelPaint;
        for (int i = 0; i < categories.size(); i++) {
            float x = categoryX(i, count);
            if (categoryAxis.tickMarksVisible) {
                canvas.drawLine(x, plotBottom, x, plotBottom + 8, categoryAxis.tickMarksPaint);
            }
            String label = categories.get(i);
            if (label != null) {
                canvas.drawText(label, x, plotBottom + categoryAxis.tickLabelMargin + labelPaint.getTextSize() / 2, labelPaint);
            }
        }
    }

    private void drawDyLine(Canvas canvas) {
        DyLine dyLine = getDyLine();
        if (!getDyLineVisible() || dyLine.currentX < 0) {
            return;
        }
        float x = Math.max(plotLeft, Math.min(plotRight, dyLine.currentX));
        canvas.drawLine(x, plotTop, x, plotBottom, dyLinePaint);
    }
}
