/*
 * A ListView whose rows slide left to reveal a right-hand menu. onDown records the touched row on
 * each DOWN and closes any other open row; judgeDirection classifies the gesture once per touch. A
 * horizontal swipe is taken from the row's children, cancelled for the list itself and drives
 * touchItemView.scrollTo; on release the row snaps open or shut. openedItemView holds the one open
 * row, and tapping it closes it without an item click.
 */
package com.braratra.cloud.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * description: 可侧滑的ListView。左滑一行时该行向左滚动，露出其右侧菜单(宽度为rightViewWidth)；
 * 右滑或点击该行则收起。同一时间只有一行展开。
 * Each row view must lay its right part out past its own right edge (for example a horizontal
 * LinearLayout whose left part is as wide as the list); the row is opened with scrollTo.
 */
public class SwipeListView extends ListView {

    // 右侧菜单宽度(px)
    private int rightViewWidth = 0;
    // 横向滑动的判定距离
    private final int touchSlop;

    // 按下的坐标
    private float downX;
    private float downY;
    // 本次手势是否为横向滑动；null 为尚未判定
    private Boolean isHorizontal;
    // 本次手势所在的行
    private View touchItemView;
    // 按下时该行是否已展开
    private boolean touchItemWasOpened;
    // 当前展开的行
    private View openedItemView;

    public SwipeListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置右侧菜单宽度
     *
     * @param rightViewWidth 宽度(px)
     */
    public void setRightViewWidth(int rightViewWidth) {
        // Width 0, the default, turns swiping off: judgeDirection then returns false.
        this.rightViewWidth = rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN can reach both this method and onTouchEvent; a second onDown gives the same result,
        // since the first already closed any other open row.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动由列表处理，不交给行内的子View
                if (judgeDirection(ev)) {
                    // Once intercepted, the rest of the gesture goes to onTouchEvent and the child
                    // receives a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (judgeDirection(ev)) {
                    // 行随手指滚动，限定在0到rightViewWidth之间
                    float deltaX = ev.getX() - downX;
                    // Example with width 200: an open row dragged 50 px right scrolls to 150; a
                    // closed row dragged 80 px left scrolls to 80.
                    int scrollX = (int) ((touchItemWasOpened ? rightViewWidth : 0) - deltaX);
                    scrollX = Math.max(0, Math.min(rightViewWidth, scrollX));
                    touchItemView.scrollTo(scrollX, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With width 200, a release with the row scrolled past 100 opens it, otherwise it
                // closes.
                if (isHorizontal != null && isHorizontal) {
                    // 过半则展开，否则收起
                    if (touchItemView.getScrollX() > rightViewWidth / 2) {
                        openItem(touchItemView);
                    } else {
                        closeItem(touchItemView);
                    }
                    isHorizontal = null;
                    return true;
                }
                isHorizontal = null;
                // Only UP counts as a tap; the list gets a cancel instead, so no item click
                // follows.
                if (ev.getAction() == MotionEvent.ACTION_UP && touchItemWasOpened) {
                    // 点击已展开的行：收起，不触发点击
                    closeItem(touchItemView);
                    cancelListTouch(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 记录按下位置和所在行；按在其它行上时先收起已展开的行
     */
    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        isHorizontal = null;
        touchItemView = null;
        int position = pointToPosition((int) downX, (int) downY);
        // 头部和底部View不可侧滑
        if (position != INVALID_POSITION
                && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount()) {
            // pointToPosition gives an adapter-wide position, while getChildAt needs the index
            // among visible children.
            touchItemView = getChildAt(position - getFirstVisiblePosition());
        }
        touchItemWasOpened = touchItemView != null && touchItemView == openedItemView;
        // Touching another row, a header, a footer or empty space closes the open row at once.
        if (openedItemView != null && openedItemView != touchItemView) {
            closeItem(openedItemView);
        }
    }

    /**
     * Decides once per gesture whether it is a horizontal swipe; returns true while it is.
     */
    private boolean judgeDirection(MotionEvent ev) {
        if (touchItemView == null || rightViewWidth <= 0) {
            return false;
        }
        if (isHorizontal == null) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Stays undecided while both distances are within the slop and is re-checked on each
            // MOVE; vertical needs only dy past the slop.
            if (dx > touchSlop && dx > dy) {
                isHorizontal = true;
                // 列表本身不再处理此手势(不滚动、不点击)
                cancelListTouch(ev);
            } else if (dy > touchSlop) {
                isHorizontal = false;
            }
        }
        return isHorizontal != null && isHorizontal;
    }

    /**
     * Sends a copy marked CANCEL to ListView's own handler so it drops any pressed row, scroll or
     * pending click; the copy is recycled after use.
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void openItem(View itemView) {
        itemView.scrollTo(rightViewWidth, 0);
        openedItemView = itemView;
    }

    private void closeItem(View itemView) {
        if (itemView != null) {
            itemView.scrollTo(0, 0);
        }
        // The open reference is cleared only if it is this row, so closing some other row keeps
        // it.
        if (openedItemView == itemView) {
            openedItemView = null;
        }
    }
}
