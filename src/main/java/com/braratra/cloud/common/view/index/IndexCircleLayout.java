/*
 * A square layout that shows an IndexLayout and an optional image. The image sits on the edge of
 * an inner circle at one of eight compass positions and can spin around the circle's center.
 * onMeasure forces height to equal width. setImage records the position, onSizeChanged turns it
 * into margins, and startImageAnimation reads those margins back to find its pivot. So the size
 * pass must have run after setImage before the animation starts.
 */
package com.braratra.cloud.common.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * Class :IndexCircleLayout
 * Describe:圆形指标布局
 */
public class IndexCircleLayout extends LinearLayout {

    private IndexLayout indexLayout;
    private ImageView imageView;
    /**
     * Built once on the first start and reused afterwards, so its pivot reflects the margins at
     * that first call.
     */
    private RotateAnimation animation;
    /**
     * NONE keeps the image where the inflated layout puts it; onSizeChanged only repositions it
     * for the other values.
     */
    private ImagePosition position = ImagePosition.NONE;

    private Context context;

    /**
     * 素材图片位置
     */
    public enum ImagePosition {
        LEFT, LEFT_TOP, TOP, RIGHT_TOP, RIGHT, RIGHT_BOTTOM, BOTTOM, LEFT_BOTTOM, NONE
    }

    public IndexCircleLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public IndexCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_index_circle, this);
        indexLayout = findViewById(R.id.index_circle_layout);
        imageView = findViewById(R.id.index_circle_image);
    }

    /**
     * getIndexLayout
     *
     * @return IndexLayout
     */
    public IndexLayout getIndexLayout() {
        return indexLayout;
    }

    /**
     * setImage
     *
     * @param imageId int
     * @param position ImagePosition
     */
    public void setImage(int imageId, ImagePosition position) {
        imageView.setBackgroundResource(imageId);
        imageView.setVisibility(View.VISIBLE);
        // Only stored here; the image moves at the next size change.
        this.position = position;
    }

    /**
     * 将素材图片放到圆周上的对应位置
     *
     * @param w int
     * @param h int
     * @param oldw int
     * @param oldh int
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (position != ImagePosition.NONE) {
            // The measured width serves as both width and height of the image.
            int imageWH = imageView.getMeasuredWidth();
            int layoutMargin = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_small);
            // Example: w = 300 and a margin of 10 give radius 140 and a center at (150, 150).
            int radius = (w - layoutMargin * 2) / 2;

            int circleX = layoutMargin + radius;
            int circleY = layoutMargin + radius;

            // Angle in degrees, counterclockwise from the positive x axis, so 90 is TOP and 270 is
            // BOTTOM.
            int d = 0;
            switch (position) {
                case LEFT:
                    d = 180;
                    break;
                case LEFT_TOP:
                    d = 180 - 45;
                    break;
                case TOP:
                    d = 90;
                    break;
                case RIGHT_TOP:
                    d = 45;
                    break;
                case RIGHT:
                    d = 0;
                    break;
                case RIGHT_BOTTOM:
                    d = 360 - 45;
                    break;
                case BOTTOM:
                    d = 270;
                    break;
                case LEFT_BOTTOM:
                    d = 180 + 45;
                    break;
                default:
                    break;
            }
            int marginLeft = circleX + (int) (radius * Math.cos(Math.toRadians(d))) - imageWH / 2;
            // sin is subtracted because screen y grows downward. Continuing the example with
            // RIGHT_TOP (45 degrees) and a 40 px image: 140 * 0.7071 truncates to 98, so
            // marginLeft = 150 + 98 - 20 = 228 and marginTop = 150 - 98 - 20 = 32, which centers
            // the image on the circle.
            int marginTop = circleY - (int) (radius * Math.sin(Math.toRadians(d))) - imageWH / 2;
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // startImageAnimation casts these params back to RelativeLayout.LayoutParams to read
            // the margins.
            imageLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            imageView.setLayoutParams(imageLayoutParams);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 高度取宽度的测量值，保持正方形
     *
     * @param widthMeasureSpec int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the layout is always square and
        // onSizeChanged can use w alone.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * start image animation
     */
    public void startImageAnimation() {
        if (animation == null) {
            int imageWH = imageView.getMeasuredWidth();
            int leftMargin = ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).leftMargin;
            int topMargin = ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).topMargin;
            // Half the measured width is the circle center in layout coordinates, the same point
            // onSizeChanged used.
            double radius = (double) getMeasuredWidth() / 2;
            float fromPivotX = 0;
            float fromPivotY = 0;
            // Pivots are relative to the image's own top-left corner, so each one is the center
            // minus the image margin. With the example margins (228, 32) the pivot is (150 - 228,
            // 150 - 32) = (-78, 118). On the axis-aligned positions one coordinate is simply the
            // image's midpoint.
            switch (position) {
                case LEFT:
                    fromPivotX = (float) (radius - leftMargin);
                    fromPivotY = (float) (imageWH / 2.0);
                    break;
                case LEFT_TOP:
                    fromPivotX = (float) (radius - leftMargin);
                    fromPivotY = (float) (radius - topMargin);
                    break;
                case TOP:
                    fromPivotX = (float) (imageWH / 2.0);
                    fromPivotY = (float) (radius - topMargin);
                    break;
                case RIGHT_TOP:
                    fromPivotX = -(float) (leftMargin - radius);
                    fromPivotY = (float) (radius - topMargin);
                    break;
                case RIGHT:
                    fromPivotX = -(float) (leftMargin - radius);
                    fromPivotY = (float) (imageWH / 2.0);
                    break;
                case RIGHT_BOTTOM:
                    fromPivotX = -(float) (leftMargin - radius);
                    fromPivotY = -(float) (topMargin - radius);
                    break;
                case BOTTOM:
                    fromPivotX = (float) (imageWH / 2.0);
                    fromPivotY = -(float) (topMargin - radius);
                    break;
                case LEFT_BOTTOM:
                    fromPivotX = (float) (radius - leftMargin);
                    fromPivotY = -(float) (topMargin - radius);
                    break;
                default:
                    break;
            }
            // With the default case (NONE) both pivots stay 0, so the image would turn about its
            // own top-left corner.
            animation = new RotateAnimation(0, 360, fromPivotX, fromPivotY);
            // One full turn from 0 to 360 degrees over 3000 ms, with no repeat set.
            animation.setDuration(3000);
        }
        imageView.startAnimation(animation);
    }

    /**
     * stop image animation
     */
    public void stopImageAnimation() {
        if (imageView != null && animation != null) {
            // Only clears the running animation; the cached instance is kept and reused by the
            // next start.
            imageView.clearAnimation();
        }
    }
}
