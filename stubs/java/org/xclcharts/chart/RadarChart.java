// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * Radar chart: one spoke per category starting at twelve o'clock, a ring per axis step, and each
 * RadarData as a polygon whose vertices lie at value / axis max along the spokes.
 */
public class RadarChart extends XChart {

    private final RadarAxis dataAxis = new RadarAxis();
    private List<String> categories = new ArrayList<String>();
    private List<RadarData> dataSource = new ArrayList<RadarData>();
    private int areaAlpha = 100;
    private float labelOffset = 0;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart() {
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(20);
    }

    public RadarAxis getDataAxis() {
        return dataAxis;
    }

    public void setAreaAlpha(int alpha) {
        areaAlpha = alpha;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public void setlabelOffset(float offset) {
        labelOffset = offset;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public void setCategories(List<String> categories) {
        this.categories = (categories == null) ? new ArrayList<String>() : categories;
    }

    public void setDataSource(List<RadarData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<RadarData>() : dataSource;
    }

    @Override
    protected void draw(Canvas canvas) {
        int count = categories.size();
        for (RadarData radarData : dataSource) {
            if (radarData.linePoint != null) {
                count = Math.max(count, radarData.linePoint.size());
            }
        }
        float width = plotRight - plotLeft;
        float height = plotBottom - plotTop;
        float radius = Math.min(width, height) / 2;
        float cx = plotLeft + width / 2;
        float cy = plotTop + height / 2;
        if (count == 0 || radius <= 0 || dataAxis.axisMax <= 0) {
            return;
        }

        // Rings, one per step, and the spokes.
        if (dataAxis.axisSteps > 0) {
            for (double value = dataAxis.axisSteps; value <= dataAxis.axisMax + 1e-9; value += dataAxis.axisSteps) {
                canvas.drawPath(polygon(cx, cy, radius * (float) (value / dataAxis.axisMax), count, null), linePaint);
            }
        }
        for (int i = 0; i < count; i++) {
            double angle = angleOf(i, count);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), linePaint);
        }

        // Step values along the first spoke.
        if (dataAxis.axisSteps > 0 && (dataAxis.tickMarksVisible || dataAxis.axisLabelsVisible)) {
            Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            axisPaint.setColor(Color.GRAY);
            axisPaint.setTextSize(labelPaint.getTextSize() * 0.8f);
            DecimalFormat format = new DecimalFormat("#0.##");
            for (double value = dataAxis.axisSteps; value <= dataAxis.axisMax + 1e-9; value += dataAxis.axisSteps) {
                float y = cy - radius * (float) (value / dataAxis.axisMax);
                if (dataAxis.tickMarksVisible) {
                    canvas.drawLine(cx - 4, y, cx + 4, y, axisPaint);
                }
                if (dataAxis.axisLabelsVisible) {
                    canvas.drawText(format.format(value), cx + 6, y, axisPaint);
                }
            }
        }

        // Series areas.
        for (RadarData radarData : dataSource) {
            if (radarData.linePoint == null) {
                continue;
            }
            Path path = polygon(cx, cy, radius, count, radarData.linePoint);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (radarData.areaStyle == XEnum.DataAreaStyle.FILL) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(Math.max(0, Math.min(255, areaAlpha)), Color.red(radarData.color),
                        Color.green(radarData.color), Color.blue(radarData.color)));
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(radarData.color);
            canvas.drawPath(path, paint);
            if (radarData.labelVisible) {
                Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                valuePaint.setColor(radarData.color);
                valuePaint.setTextSize(labelPaint.getTextSize() * 0.8f);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                DecimalFormat format = new DecimalFormat("#0.##");
                for (int i = 0; i < radarData.linePoint.size() && i < count; i++) {
                    Double value = radarData.linePoint.get(i);
                    if (value == null) {
                        continue;
                    }
                    float r = radius * (float) Math.min(1, Math.max(0, value / dataAxis.axisMax));
                    double angle = angleOf(i, count);
                    canvas.drawText(format.format(value), cx + r * (float) Math.cos(angle),
                            cy + r * (float) Math.sin(angle), valuePaint);
                }
            }
        }

        // Category labels just outside the spokes.
        float textSize = labelPaint.getTextSize();
        for (int i = 0; i < categories.size(); i++) {
            String label = categories.get(i);
            if (label == null) {
                continue;
            }
            double angle = angleOf(i, count);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float r = radius + labelOffset + textSize / 2;
            float x = cx + r * cos;
            float y = cy + r * sin + textSize / 3;
            if (cos > 0.1f) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else if (cos < -0.1f) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                y += sin * textSize / 2;
            }
            canvas.drawText(label, x, y, labelPaint);
        }
    }

    private static double angleOf(int index, int count) {
        return Math.toRadians(-90 + 360.0 * index / count);
    }

    /** A closed polygon through the spokes: at radius, or at value / max of radius when values are given. */
    private Path polygon(float cx, float cy, float radius, int count, List<Double> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                Double value = i < values.size() ? values.get(i) : null;
                double ratio = value == null ? 0 : value / dataAxis.axisMax;
                r = radius * (float) Math.min(1, Math.max(0, ratio));
            }
            double angle = angleOf(i, count);
            float x = cx + r * (float) Math.cos(angle);
            float y = cy + r * (float) Math.sin(angle);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
