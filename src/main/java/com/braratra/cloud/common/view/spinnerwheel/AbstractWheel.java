/*
 * Holds the selection, drag and listener logic shared by wheel views and leaves geometry and
 * drawing to subclasses. A touch goes down, then has to move past the system touch slop to start a
 * drag. Each later move goes to doScroll, which turns whole item steps into setCurrentItem calls
 * and keeps the remainder in scrollingOffset for drawItems to shift by. Lifting or cancelling runs
 * finishScrolling to snap to an item and notify the scroll listeners, while a lift with no drag
 * becomes a click on the item under the finger. Adapter data changes trigger a re-measure and
 * redraw through the registered observer.
 */
package com.braratra.cloud.common.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.braratra.cloud.common.view.spinnerwheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * description: 滚轮控件基类。拖动时项随手指移动，跨过一项的距离即切换当前项，松手后对齐到当前项；
 * 未拖动的点击通知点击的项。循环模式下首尾相接。
 * Subclasses give the item size along the scroll direction, read the touch position along it and
 * draw the items around the current one, shifted by scrollingOffset.
 */
public abstract class AbstractWheel extends View {

    // 默认可见项数
    private static final int DEF_VISIBLE_ITEMS = 5;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem = 0;
    protected boolean isCyclic = false;
    protected int visibleItems = DEF_VISIBLE_ITEMS;
    // 拖动中当前项偏离中心的距离(px)
    protected int scrollingOffset = 0;

    /**
     * True from the move that passes touchSlop until finishScrolling; it decides whether a lift
     * ends a drag or counts as a click.
     */
    private boolean isScrollingPerformed = false;
    private float downTouchPosition;
    /**
     * Advanced in whole-pixel deltas, so it can trail the real touch by less than a pixel.
     */
    private float lastTouchPosition;
    /**
     * Distance in px a finger may wander before a press counts as a drag, scaled for the screen
     * density.
     */
    private final int touchSlop;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * Data changes can alter the item count and widths, so the view both re-measures and redraws.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置数据适配器
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregistering from the old adapter stops its later changes from redrawing this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项。超出范围时，循环模式下取模，否则忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items there is nothing to select, so the call is ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Java's % keeps the sign of the dividend, so -1 % 24 gives -1, which the next step
            // turns into 23.
            index %= count;
            if (index < 0) {
                index += count;
            }
        }
        // Listeners hear only real changes; selecting the current item again leaves the drag
        // offset and listeners untouched.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Index of the item shown at offset positions from the current one, or -1 where there is none
     * (past either end of a wheel that is not cyclic).
     */
    protected int getItemIndex(int offset) {
        int count = getItemsCount();
        int index = currentItem + offset;
        if (count == 0) {
            return -1;
        }
        if (isCyclic) {
            // Cyclic example: current 0, offset -1 and count 24 give -1, which wraps to 23; a
            // non-cyclic wheel returns -1 there.
            index %= count;
            return index < 0 ? index + count : index;
        }
        return (index < 0 || index >= count) ? -1 : index;
    }

    /**
     * 一项在滚动方向上的尺寸(px)
     */
    protected abstract int getItemDimension();

    /**
     * 控件在滚动方向上的尺寸(px)
     */
    protected abstract int getBaseDimension();

    /**
     * 触摸点在滚动方向上的坐标
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /**
     * 绘制各项
     */
    protected abstract void drawItems(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() > 0) {
            drawItems(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or empty lets the touch reach other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float position = getMotionEventPosition(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTouchPosition = position;
                lastTouchPosition = position;
                ViewParent parent = getParent();
                if (parent != null) {
                    // 拖动滚轮时父控件不滚动
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down position, not the last move, so a slow drag
                // still starts once the total distance passes it.
                if (!isScrollingPerformed && Math.abs(position - downTouchPosition) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    // Truncating to whole px and advancing lastTouchPosition by the same amount
                    // carries the fraction into the next move: last 10 and position 12.7 give
                    // delta 2 and last 12, leaving 0.7 for later.
                    int delta = (int) (position - lastTouchPosition);
                    doScroll(delta);
                    lastTouchPosition += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingPerformed) {
                    finishScrolling();
                } else {
                    // 点击：按点击位置相对中心偏离的项数计算
                    int itemDimension = getItemDimension();
                    if (itemDimension > 0) {
                        // Example: height 200, item 40 and a tap at 130 give (130 - 100) / 40 =
                        // 0.75, which rounds to 1, the item just below centre.
                        int offset = Math.round((position - getBaseDimension() / 2f) / itemDimension);
                        int index = getItemIndex(offset);
                        // Taps past the ends of a non-cyclic wheel map to -1 and notify nobody.
                        if (index != -1) {
                            for (OnWheelClickedListener listener : clickingListeners) {
                                listener.onItemClicked(this, index);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    finishScrolling();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of this gesture coming to this view.
        return true;
    }

    /**
     * Moves the items by delta px. Each whole item passed changes the current item: dragging toward
     * the start (positive delta) shows earlier items. A wheel that is not cyclic stops at its ends.
     */
    private void doScroll(int delta) {
        int itemDimension = getItemDimension();
        if (itemDimension <= 0) {
            return;
        }
        // Example with item 40: offset 30 plus delta 15 is 45, one step, so target is currentItem
        // - 1 and 5 px remain. Integer division truncates toward zero, so -45 gives step -1 and
        // the next item.
        int offset = scrollingOffset + delta;
        int steps = offset / itemDimension;
        int count = getItemsCount();
        int target = currentItem - steps;
        if (isCyclic) {
            // count is nonzero here because onTouchEvent returns early for an empty wheel.
            target %= count;
            if (target < 0) {
                target += count;
            }
        } else {
            if (target < 0) {
                // Steps are cut to what reaches the end, so subtracting them below leaves an
                // offset that matches the clamped target.
                steps = currentItem;
                target = 0;
            } else if (target >= count) {
                steps = currentItem - count + 1;
                target = count - 1;
            }
        }
        offset -= steps * itemDimension;
        // 非循环时首项不能再向下拖、末项不能再向上拖
        if (!isCyclic) {
            // Example: at item 0 an offset of 25 would open a gap above the first item, so it is
            // pinned to 0.
            if (target == 0 && offset > 0) {
                offset = 0;
            } else if (target == count - 1 && offset < 0) {
                offset = 0;
            }
        }
        // setCurrentItem resets scrollingOffset whenever the item changes, so the remainder has to
        // be stored after this call; the call also notifies change listeners in the middle of the
        // drag.
        setCurrentItem(target);
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 松手：偏离超过半项则再移动一项，然后对齐
     */
    private void finishScrolling() {
        int itemDimension = getItemDimension();
        // More than half an item past centre selects the neighbour: with item 40, offset 25 moves
        // back one item and offset 20 stays.
        if (itemDimension > 0 && Math.abs(scrollingOffset) > itemDimension / 2) {
            int target = currentItem + (scrollingOffset > 0 ? -1 : 1);
            // A non-cyclic wheel stays put at its ends.
            if (isCyclic || (target >= 0 && target < getItemsCount())) {
                setCurrentItem(target);
            }
        }
        scrollingOffset = 0;
        isScrollingPerformed = false;
        invalidate();
        // Listeners are notified only after the offset and flag are reset, so they read the
        // snapped item.
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
