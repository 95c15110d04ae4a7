// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * Pie chart drawn with a darker rim below the slices for depth. A slice's angle is its percentage of
 * the full circle, starting at three o'clock and going clockwise. Slice labels hang on broken lines;
 * with click focus on, a selected slice is drawn pulled out.
 */
public class PieChart3D extends XChart {

    private List<PieData> dataSource = new ArrayList<PieData>();
    private XEnum.SliceLabelStyle labelStyle;
    private final LabelBrokenLine labelBrokenLine = new LabelBrokenLine();
    private boolean syncLabelLineColor = false;
    private boolean syncLabelPointColor = false;
    private boolean listenItemClick = false;
    private boolean showClikedFocus = false;

    /** Centre and radius of the last draw, for hit testing. */
    private float centerX, centerY, radius = 0;

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        labelStyle = style;
    }

    public LabelBrokenLine getLabelBrokenLine() {
        return labelBrokenLine;
    }

    public void syncLabelLineColor() {
        syncLabelLineColor = true;
    }

    public void syncLabelPointColor() {
        syncLabelPointColor = true;
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public void showClikedFocus() {
        showClikedFocus = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    public void setDataSource(List<PieData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<PieData>() : dataSource;
    }

    /**
     * The slice under (x, y) in the last drawn pie, or null when the point misses every slice.
     */
    public ArcPosition getPositionRecord(float x, float y) {
        if (radius <= 0) {
            return null;
        }
        float[] translate = getTranslateXY();
        float dx = x - translate[0] - centerX;
        float dy = y - translate[1] - centerY;
        if (dx * dx + dy * dy > radius * radius) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        double start = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            double sweep = sweepOf(dataSource.get(i));
            if (angle >= start && angle < start + sweep) {
                return new ArcPosition(i);
            }
            start += sweep;
        }
        return null;
    }

    private static double sweepOf(PieData pieData) {
        return Math.max(0, pieData.percentage) * 3.6;
    }

    @Override
    protected void draw(Canvas canvas) {
        float width = plotRight - plotLeft;
        float height = plotBottom - plotTop;
        boolean brokenLine = labelStyle == XEnum.SliceLabelStyle.BROKENLINE;
        // Room is left around the pie for the labels.
        radius = Math.min(width, height) / 2 * (brokenLine ? 0.65f : 0.9f);
        centerX = plotLeft + width / 2;
        centerY = plotTop + height / 2;
        if (radius <= 0) {
            return;
        }
        float depth = radius * 0.12f;
        float pull = radius * 0.1f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        for (int layer = 0; layer < 2; layer++) {
            float start = 0;
            for (PieData pieData : dataSource) {
                float sweep = (float) sweepOf(pieData);
                float offsetX = 0;
                float offsetY = 0;
                if (showClikedFocus && pieData.selected) {
                    double mid = Math.toRadians(start + sweep / 2);
                    offsetX = (float) (pull * Math.cos(mid));
                    offsetY = (float) (pull * Math.sin(mid));
                }
                float cx = centerX + offsetX;
                float cy = centerY + offsetY + (layer == 0 ? depth : 0);
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                paint.setColor(layer == 0 ? darker(pieData.color) : pieData.color);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }

        if (brokenLine) {
            drawBrokenLineLabels(canvas);
        }
    }

    private void drawBrokenLineLabels(Canvas canvas) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Math.max(16, radius / 6));
        textPaint.setColor(Color.DKGRAY);
        float start = 0;
        for (PieData pieData : dataSource) {
            float sweep = (float) sweepOf(pieData);
            double mid = Math.toRadians(start + sweep / 2);
            start += sweep;
            if (pieData.label == null || sweep <= 0) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float x1 = centerX + radius * cos;
            float y1 = centerY + radius * sin;
            float x2 = centerX + radius * 1.2f * cos;
            float y2 = centerY + radius * 1.2f * sin;
            boolean right = cos >= 0;
            float x3 = x2 + (right ? radius * 0.2f : -radius * 0.2f);
            linePaint.setColor(syncLabelLineColor ? pieData.color : Color.GRAY);
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.drawLine(x2, y2, x3, y2, linePaint);
            if (labelBrokenLine.linePointStyle == XEnum.LabelLinePoint.END) {
                Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pointPaint.setColor(syncLabelPointColor ? pieData.color : Color.GRAY);
                canvas.drawCircle(x3, y2, 4, pointPaint);
            }
            textPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(pieData.label, x3 + (right ? 6 : -6), y2 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 7 / 10, Color.green(color) * 7 / 10,
                Color.blue(color) * 7 / 10);
    }
}
