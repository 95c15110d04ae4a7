/*
 * Lays out an AbstractWheel vertically: the item height is an equal share of the view's height,
 * and the touch position is the event's Y. drawItems renders adapter views that are never attached
 * to the hierarchy by measuring, laying out and drawing each one on a translated canvas. Views are
 * kept per display slot and handed back to the adapter as convert views. Shading and two lines,
 * drawn over the items, mark the centre item.
 */
package com.braratra.cloud.common.view.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 竖直滚轮。当前项居中，两条分隔线标出选中区，上下各项淡化显示。
 */
public class WheelVerticalView extends AbstractWheel {

    // 未指定高度时的默认项高
    private static final int DEF_ITEM_HEIGHT_DP = 40;

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    // 按显示位置复用的项View
    private final List<View> itemViews = new ArrayList<View>();

    public WheelVerticalView(Context context) {
        super(context);
        init(context);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        dividerPaint.setColor(CommonUtil.getResourceColor(context, R.color.title));
        dividerPaint.setStrokeWidth(2);
        shadowPaint.setColor(CommonUtil.getResourceColor(context, R.color.wheel_shadow));
    }

    /**
     * The item height: an equal share of the laid-out height, or a default before layout.
     */
    @Override
    protected int getItemDimension() {
        if (getHeight() > 0) {
            // Height 200 with 5 visible items gives 40 px; integer division drops any remainder.
            return getHeight() / visibleItems;
        }
        return defaultItemHeight();
    }

    private int defaultItemHeight() {
        // 40 dp scaled by density, e.g. 120 px at density 3.
        return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getBaseDimension() {
        return getHeight();
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度取最宽的项，高度为可见项数 x 项高
        int maxWidth = 0;
        if (viewAdapter != null) {
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                View view = viewAdapter.getItem(i, null, null);
                if (view != null) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                }
                // 数字项宽度相近，只量前几项
                if (i >= 2) {
                    break;
                }
            }
        }
        // resolveSize honours an exact or at-most spec from the parent and otherwise uses the
        // widest measured item plus padding.
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The default item height is used because getItemDimension would depend on the very height
        // that measuring is deciding.
        int height = resolveSize(defaultItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void drawItems(Canvas canvas) {
        int itemHeight = getItemDimension();
        int width = getWidth();
        if (itemHeight <= 0 || width <= 0) {
            return;
        }
        // One extra item is drawn beyond each end of the visible window, so items sliding in
        // during a drag are already painted: 5 visible items give half 3 and seven slots, with k
        // running from -3 to 3.
        int half = visibleItems / 2 + 1;
        // Top of the centre item: height 200 and item 40 give 80.
        float centerTop = (getHeight() - itemHeight) / 2f;
        for (int k = -half; k <= half; k++) {
            int slot = k + half;
            // Pads the list with nulls so the slot can be set; a null convert view makes the
            // adapter build a new view.
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            int index = getItemIndex(k);
            View convertView = itemViews.get(slot);
            // viewAdapter is non-null here because onDraw only calls drawItems when the item count
            // is above zero.
            View view = index == -1
                    ? viewAdapter.getEmptyItem(convertView, null)
                    : viewAdapter.getItem(index, convertView, null);
            itemViews.set(slot, view);
            // NumericWheelAdapter returns null for empty slots, and those slots are left blank.
            if (view == null) {
                continue;
            }
            // These views are not attached to the hierarchy, so they must be measured and laid out
            // by hand before drawing or they would have zero size.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            int saveCount = canvas.save();
            // Each item sits k rows from the centre, shifted by the drag offset: with centre 80
            // and item 40, k = -1 is drawn at 40 + scrollingOffset.
            canvas.translate(0, centerTop + k * itemHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

        // 选中区上下淡化
        canvas.drawRect(0, 0, width, centerTop, shadowPaint);
        canvas.drawRect(0, centerTop + itemHeight, width, getHeight(), shadowPaint);
        // 选中区分隔线
        canvas.drawLine(0, centerTop, width, centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, dividerPaint);
    }
}
