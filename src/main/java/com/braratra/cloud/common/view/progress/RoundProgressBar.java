/*
 * Draws a grey ring with a clockwise progress arc, using stroke width and colors read from
 * resources. init runs from every constructor to build the two stroke paints. setMax and
 * setProgress clamp and store their values under the view's lock and post an invalidate. onDraw
 * snapshots both values under the same lock before computing the sweep.
 */
package com.braratra.cloud.common.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * 圆环进度条：灰色底环上按 progress/max 顺时针画出进度弧，起点在正上方
 */
public class RoundProgressBar extends View {

    private Paint ringPaint;
    private Paint progressPaint;
    /**
     * Reused on every frame so that onDraw does not allocate.
     */
    private RectF oval = new RectF();

    /**
     * 圆环宽度
     */
    private float roundWidth;

    private int max = 100;

    private int progress = 0;

    public RoundProgressBar(Context context) {
        super(context);
        init(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        roundWidth = CommonUtil.getResourceDimension(context, R.dimen.round_progress_width);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(roundWidth);
        ringPaint.setColor(CommonUtil.getResourceColor(context, R.color.round_progress_ring));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(CommonUtil.getResourceColor(context, R.color.round_progress_value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        // Strokes are centred on the path, so pulling the radius in by half the stroke keeps the
        // ring inside the view: size 100 and width 10 give radius 45, with the stroke spanning 40
        // to 50.
        float radius = size / 2f - roundWidth / 2;
        // A view no larger than the stroke leaves no room for a ring, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        int max;
        int progress;
        // Reading both fields together keeps a concurrent setMax or setProgress from pairing an
        // old max with a new progress.
        synchronized (this) {
            max = this.max;
            progress = this.progress;
        }
        // A max of 0 would divide by zero and a progress of 0 gives an empty arc, so both skip the
        // arc.
        if (max > 0 && progress > 0) {
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Angle -90 is twelve o'clock; progress 25 of max 100 gives a float sweep of 90
            // degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }

    /**
     * 设置最大进度，小于0时按0处理
     */
    public synchronized void setMax(int max) {
        this.max = max < 0 ? 0 : max;
        // Lowering max pulls progress down with it, so the sweep never passes 360 degrees.
        if (progress > this.max) {
            progress = this.max;
        }
        // postInvalidate works from any thread, unlike invalidate.
        postInvalidate();
    }

    /**
     * 设置进度，限定在0到max之间；可在非UI线程调用
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }
}
