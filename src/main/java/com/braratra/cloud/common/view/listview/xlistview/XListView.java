/*
 * A ListView with a pull-to-refresh header as its first item and a load-more footer at the end.
 * onTouchEvent turns vertical finger movement, divided by OFFSET_RADIO, into header height at the
 * top or footer bottom margin at the bottom; on release it calls onRefresh or onLoadMore if the
 * pull passed the trigger distance, then settles the header or footer. pullRefreshing and
 * pullLoading block repeat callbacks until the caller reports completion through stopRefresh or
 * stopLoadMore.
 */
package com.braratra.cloud.common.view.listview.xlistview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braratra.cloud.business.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description: 下拉刷新、上拉加载更多的ListView
 * The refresh header is always list item 0, so adapter positions are list positions minus one.
 */
public class XListView extends ListView {
    // 阻尼比例
    private static final float OFFSET_RADIO = 1.8f;
    // LoadMore的触发距离
    private static final int PULL_LOAD_MORE_DELTA = 50;

    // 记录上一次触摸事件
    private float lastY = -1;
    // 下拉刷新、加载更多监听器
    private IXListViewListener listViewListener;

    // 头部View
    private XListViewHeader headerView;
    // 头部内容，其高度即刷新的触发高度
    private RelativeLayout headerViewContent;
    // 刷新的触发高度
    private int headerViewHeight;
    // 是否可以下拉刷新
    private boolean enablePullRefresh = true;
    // 是否正在刷新
    private boolean pullRefreshing = false;

    // 底部View
    private XListViewFooter footerView;
    // 是否可以上拉加载更多
    private boolean enablePullLoad = false;
    // 是否正在加载更多
    private boolean pullLoading = false;
    // 底部View是否已添加
    private boolean isFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * The header is added here, so it is the first list item; the footer is only created and
     * hidden, and setAdapter adds it.
     */
    private void initWithContext(Context context) {
        headerView = new XListViewHeader(context);
        headerViewContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        // Formats with the default locale; stopRefresh applies the same pattern.
        headerView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Not selectable, so a tap on the header never reaches the item click listener.
        addHeaderView(headerView, null, false);

        footerView = new XListViewFooter(context);
        // 默认不可加载更多，底部隐藏
        footerView.hide();

        // 头部高度在首次布局后才能取得
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // headerViewHeight stays 0 until this first layout, so before then any visible
                // header height counts as past the trigger.
                headerViewHeight = headerViewContent.getHeight();
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated name. Removing it makes the measurement run once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部View只添加一次，且为最后一个footer
        if (!isFooterReady) {
            // Keeps a later setAdapter call from adding the footer twice; older Android versions
            // also need footers added before setAdapter.
            isFooterReady = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // The header stays in the list either way; only its content is hidden.
        if (!enablePullRefresh) {
            headerViewContent.setVisibility(View.INVISIBLE);
        } else {
            headerViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否可以上拉加载更多
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears pullLoading and resets the footer to normal, so a load running at
            // this moment is no longer tracked.
            pullLoading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            // 点击底部加载更多
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while a load runs; stopLoadMore clears the flag.
                    if (!pullLoading) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // With pullRefreshing now false, resetHeaderHeight collapses the header to 0 and sets
            // the normal state.
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 动态更新HeaderView的高度
     *
     * @param delta 下拉距离
     */
    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header. Passing headerViewHeight switches it to READY, and
        // dropping below goes back to NORMAL.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        // 刷新中不改变状态
        if (enablePullRefresh && !pullRefreshing) {
            if (headerView.getVisiableHeight() > headerViewHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // 保持在顶部
        setSelection(0);
    }

    /**
     * 重置HeaderHeight：刷新中保持头部完整显示，否则收起
     */
    private void resetHeaderHeight() {
        // Example with headerViewHeight 60: while refreshing, a header at 90 snaps to 60 and one
        // at 40 is left as is; when not refreshing it collapses to 0 and returns to NORMAL.
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且未完整显示时不处理
        if (pullRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = pullRefreshing ? headerViewHeight : 0;
        headerView.setVisiableHeight(finalHeight);
        if (!pullRefreshing) {
            headerView.setState(XListViewHeader.STATE_NORMAL);
        }
    }

    /**
     * 更新FooterHeight
     *
     * @param delta 上拉距离
     */
    private void updateFooterHeight(float delta) {
        // The footer's bottom margin is the pull distance: margin 30 plus delta 25 gives 55, above
        // PULL_LOAD_MORE_DELTA (50), so the footer shows READY.
        int height = footerView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * 重置FooterHeight
     */
    private void resetFooterHeight() {
        if (footerView.getBottomMargin() > 0) {
            footerView.setBottomMargin(0);
        }
    }

    /**
     * 加载更多
     */
    private void startLoadMore() {
        // Set before the callback so clicks and releases during onLoadMore do not start a second
        // load.
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose DOWN was consumed by a row, so the first delta is not measured
        // from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y; positive deltaY means the finger moved down. Example: a 36 px move
                // adds 36 / 1.8 = 20 px.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch is tried first, and an already visible header lets an upward
                // move shrink it again. getCount includes header and footer, so the last position
                // is the footer itself.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 位于顶部：下拉显示头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 位于底部：上拉显示加载更多
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // UP and CANCEL end the gesture.
                lastY = -1; // 必须重置
                // A release with the header taller than its content starts a refresh, setting the
                // state before onRefresh; resetHeaderHeight then settles the header.
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh
                            && headerView.getVisiableHeight() > headerViewHeight
                            && !pullRefreshing) {
                        pullRefreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING); // 刷新中
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // A margin above 50 starts a load; the margin returns to 0 either way.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (enablePullLoad
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA
                            && !pullLoading) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling and item clicks work alongside
        // the pulls.
        return super.onTouchEvent(ev);
    }

    /**
     * @param listViewListener the listViewListener to set
     */
    public void setXListViewListener(IXListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    /**
     * 下拉刷新、加载更多监听器
     */
    public interface IXListViewListener {
        /**
         * Not called again until stopRefresh clears pullRefreshing.
         */
        void onRefresh();

        /**
         * Not called again until stopLoadMore clears pullLoading.
         */
        void onLoadMore();
    }
}
