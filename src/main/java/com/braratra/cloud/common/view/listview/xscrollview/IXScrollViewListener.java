/*
 * Callbacks XScrollView fires when a refresh or load-more is triggered.
 */
package com.braratra.cloud.common.view.listview.xscrollview;

/**
 * description: XScrollView的下拉刷新、加载更多监听器
 */

public interface IXScrollViewListener {
    public void onScrollViewRefresh();

    public void onScrollViewLoadMore();
}
