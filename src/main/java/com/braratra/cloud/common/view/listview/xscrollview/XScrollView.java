/*
 * Adds pull-down refresh and pull-up load-more to a ScrollView's single content child. The header
 * is inserted at the top of that child only by setPullRefreshEnable(true), even though refresh
 * starts enabled, and setPullLoadEnable(true) appends a footer at its end; the content child must
 * already be set and must be a ViewGroup when these are called. Drags at the top grow the header
 * and drags at the bottom raise the footer; on release, passing a threshold sets a state and calls
 * the listener. The host then calls stopRefresh or stopLoadMore once its work is done.
 */
package com.braratra.cloud.common.view.listview.xscrollview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.listview.xlistview.XListViewFooter;
import com.braratra.cloud.common.view.listview.xlistview.XListViewHeader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description: 简单封装ScrollView，添加下拉刷新、加载更多等功能
 */
public class XScrollView extends ScrollView {
    // 阻尼比例
    private static final float OFFSET_RADIO = 1.8f;
    // LoadMore的触发距离
    private static final int PULL_LOAD_MORE_DELTA = 35;

    // ScrollView头部View
    private XListViewHeader headerView;
    // ScrollView根View
    private View rootView;
    // ScrollView头部拉伸高度
    private int headerViewHeight;
    // ScrollView头部视图
    private RelativeLayout headerViewContent;
    // 记录上一次触摸事件
    private float lastY = -1;
    /**
     * Raw X of the last down event; unlike lastY it is not updated on moves, so deltaX is the
     * sideways distance from the press.
     */
    private float lastX = -1;
    // 上下文环境
    private Context context;
    // Header是否有添加到rootView
    private boolean isAddHeader = false;
    // 下拉刷新监听器
    private IXScrollViewListener scrollViewListener;
    // 是否可以下拉刷新
    private boolean enablePullRefresh = true;
    // 是否可以上拉加载更多
    private boolean enablePullLoad = false;
    // 底部View
    private XListViewFooter footerView = null;
    // 是否正在加载更多
    private boolean pullLoading = false;

    public XScrollView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        this.context = context;
        headerView = new XListViewHeader(context);
        // The height of this content part is the pull distance needed to trigger a refresh.
        headerViewContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);

        // 初始化刷新日期
        headerView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The header's height is known only after layout, so it is captured in a global layout
        // callback and the listener is then removed.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                headerViewHeight = headerViewContent.getHeight();
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    XScrollView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    XScrollView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // -1 means no previous point, e.g. when a gesture's down event never reached here; seeding
        // lastY makes the first delta 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down since the last event.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, a downward drag grows the header and, once it shows, an upward drag
                // shrinks it; movement is damped by 1.8, so a 36 px drag adds 20 px.
                if (getScrollY() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                // At the bottom, where scrollY equals content height minus view height, an upward
                // drag raises the footer's bottom margin by the damped distance.
                if (deltaY < 0
                        && enablePullLoad
                        && getScrollY() == rootView.getHeight() - getHeight()) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Up, cancel and other actions end the gesture; resetting lastY stops the next
                // gesture's first move from jumping by the gap between gestures.
                lastY = -1; // 必须重置
                // Releasing with the header pulled beyond its content height starts a refresh.
                if (enablePullRefresh
                        && headerView.getVisiableHeight() > headerViewHeight) {
                    headerView.setState(XListViewHeader.STATE_REFRESHING); // 刷新中
                    if (scrollViewListener != null) {
                        scrollViewListener.onScrollViewRefresh();
                    }
                }
                resetHeaderHeight();
                if (enablePullLoad) {
                    // Load-more starts only when none is running and the footer was pulled more
                    // than 35 px; the margin is reset either way.
                    if (!pullLoading && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }

        // The base class still gets every event, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    /**
     * ScrollView只有在滚动到顶部的时候才可以下拉
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        if (lastX == -1) {
            lastX = ev.getRawX();
        }
        // The base ScrollView decides first; the code below can only add interception, never
        // cancel it.
        ret = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                lastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                final float deltaX = ev.getRawX() - lastX;
                // adding 3 for pre-judgment
                lastY = ev.getRawY();
                // At the top, a move of at least 3 px down with at most 3 px sideways is taken
                // from the child so onTouchEvent can pull the header: deltaY 5 with deltaX 2 is
                // taken, deltaX 4 is left to the base decision.
                if (enablePullRefresh && getScrollY() == 0 && (deltaY >= 3 && (deltaX <= 3 && deltaX >= -3))) {
                    ret = true;
                }
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 动态更新HeaderView的高度
     * @param detla ScrollView头部滚动距离
     */
    private void updateHeaderHeight(float detla) {
        // The header is ready once its visible height exceeds the measured content height, e.g. 65
        // against 60; otherwise it returns to normal.
        headerView.setVisiableHeight((int) detla + headerView.getVisiableHeight());
        if (headerView.getVisiableHeight() > headerViewHeight) {
            headerView.setState(XListViewHeader.STATE_READY); // 松开即可刷新
        } else {
            headerView.setState(XListViewHeader.STATE_NORMAL); // 普通状态
        }
    }

    /**
     * 更新FooterHeight
     * @param delta
     */
    private void updateFooterHeight(float delta) {
        // While a load is running the footer keeps its loading state; only the margin changes.
        int height = footerView.getBottomMargin() + (int) delta;
        if (!pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                // height enough to invoke load more.
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Disabling only hides the header content; the header stays in the hierarchy.
        if (!enablePullRefresh) { // disable, hide the content
            headerViewContent.setVisibility(View.INVISIBLE);
        } else {
            headerViewContent.setVisibility(View.VISIBLE);
            initRootView();
            // isAddHeader makes sure the header is inserted once, as the content's first child,
            // however often refresh is enabled.
            if (!isAddHeader && rootView != null && rootView instanceof ViewGroup) {
                isAddHeader = true;
                ((ViewGroup) rootView).addView(headerView, 0);
            }
        }
    }

    /**
     * 设置是否可以上拉加载更多
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        // Repeating the current value does nothing, which keeps the footer from being added twice.
        if (enablePullLoad == enable) {
            return;
        }
        enablePullLoad = enable;
        if (enablePullLoad) {
            // The footer is created once and reused; tapping it also starts a load when none is
            // running.
            if (footerView == null) {
                footerView = new XListViewFooter(context);
                footerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!pullLoading) {
                            startLoadMore();
                        }
                    }
                });
            }
            initRootView();
            if (rootView != null) {
                // Appends the footer after the content's current children, so views added later
                // end up below it.
                int count =((ViewGroup) rootView).getChildCount();
                ((ViewGroup) rootView).addView(footerView, count);
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        } else {
            // Disabling removes the footer but keeps it for the next enable.
            if (footerView != null && rootView != null) {
                ((ViewGroup) rootView).removeView(footerView);
            }
        }
    }

    /**
     * 重置HeaderHeight
     */
    private void resetHeaderHeight() {
        // Runs on every release and from stopRefresh; a header that is already collapsed needs
        // nothing.
        int height = headerView.getVisiableHeight();
        if (height <= 0) {
            return;
        }
        smoothScrollTo(0, height);
        headerView.setVisiableHeight(0);
        headerView.setState(XListViewHeader.STATE_NORMAL);
        invalidate();
    }

    /**
     * 重置FooterHeight
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            footerView.setBottomMargin(0);
            smoothScrollTo(0, getHeight() - footerView.getHeight());
            invalidate();
        }
    }

    /**
     * 加载更多
     */
    private void startLoadMore() {
        // pullLoading blocks further loads, from drags and footer taps alike, until stopLoadMore
        // clears it.
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING); // 加载中
        if (scrollViewListener != null) {
            scrollViewListener.onScrollViewLoadMore();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // Acts only while a load is running and load-more is still enabled.
        if (pullLoading == true && enablePullLoad == true) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (enablePullRefresh) {
            // Shows the finish time in the header before collapsing it.
            String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            headerView.setRefreshTime(nowTime);
            resetHeaderHeight();
        }
    }

    /**
     * @param scrollViewListener the scrollViewListener to set
     */
    public void setScrollViewListener(IXScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    private void initRootView() {
        // The first child is cached on the first call that finds one; a later replacement of that
        // child is not picked up.
        if (rootView == null && getChildCount() > 0) {
            rootView = getChildAt(0);
        }
    }
}
