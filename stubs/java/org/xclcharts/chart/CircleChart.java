// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * Circle gauge: a background ring (whole, upper half or lower half) filled by the first PieData's
 * percentage in its colour, with the slice label in the middle and the attribute info under it.
 */
public class CircleChart extends XChart {

    private XEnum.CircleType circleType = XEnum.CircleType.FULL;
    private List<PieData> dataSource = new ArrayList<PieData>();
    private String attributeInfo = "";
    private final Paint bgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleChart() {
        bgCirclePaint.setColor(Color.LTGRAY);
        fillCirclePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(28);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        dataInfoPaint.setColor(Color.GRAY);
        dataInfoPaint.setTextSize(20);
        dataInfoPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircleType(XEnum.CircleType type) {
        circleType = (type == null) ? XEnum.CircleType.FULL : type;
    }

    public void setDataSource(List<PieData> dataSource) {
        this.dataSource = (dataSource == null) ? new ArrayList<PieData>() : dataSource;
    }

    public Paint getBgCirclePaint() {
        return bgCirclePaint;
    }

    public Paint getFillCirclePaint() {
        return fillCirclePaint;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getDataInfoPaint() {
        return dataInfoPaint;
    }

    public void setAttributeInfo(String info) {
        attributeInfo = info;
    }

    @Override
    protected void draw(Canvas canvas) {
        float width = plotRight - plotLeft;
        float height = plotBottom - plotTop;
        float cx = plotLeft + width / 2;
        float radius;
        float cy;
        float start;
        float total;
        switch (circleType) {
            case HALF:
                // Upper half: the centre sits low so the arch fits.
                radius = Math.min(width / 2, height);
                cy = plotTop + (height + radius) / 2;
                start = 180;
                total = 180;
                break;
            case REVERSE_HALF:
                // Lower half, filled from the left end.
                radius = Math.min(width / 2, height);
                cy = plotTop + (height - radius) / 2;
                start = 180;
                total = -180;
                break;
            default:
                radius = Math.min(width, height) / 2;
                cy = plotTop + height / 2;
                start = -90;
                total = 360;
                break;
        }
        if (radius <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        bgCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(oval, start, total, true, bgCirclePaint);

        PieData pieData = dataSource.isEmpty() ? null : dataSource.get(0);
        if (pieData != null) {
            double percentage = Math.max(0, Math.min(100, pieData.percentage));
            if (Double.isNaN(percentage)) {
                percentage = 0;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(pieData.color);
            canvas.drawArc(oval, start, (float) (total * percentage / 100), true, paint);
        }

        // The inner circle turns the filled disc into a ring.
        float inner = radius * 0.8f;
        canvas.drawArc(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), start, total, true, fillCirclePaint);

        String label = (pieData == null || pieData.label == null) ? "" : pieData.label;
        String info = attributeInfo == null ? "" : attributeInfo;
        float labelSize = labelPaint.getTextSize();
        float infoSize = dataInfoPaint.getTextSize();
        switch (circleType) {
            case HALF:
                canvas.drawText(label, cx, cy - infoSize - 8, labelPaint);
                canvas.drawText(info, cx, cy - 4, dataInfoPaint);
                break;
            case REVERSE_HALF:
                canvas.drawText(label, cx, cy + labelSize + 4, labelPaint);
                canvas.drawText(info, cx, cy + labelSize + infoSize + 8, dataInfoPaint);
                break;
            default:
                canvas.drawText(label, cx, cy + labelSize / 3, labelPaint);
                canvas.drawText(info, cx, cy + labelSize / 3 + infoSize + 6, dataInfoPaint);
                break;
        }
    }
}
