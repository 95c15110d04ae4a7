/*
 * Builds the pull-to-refresh header, whose visible part is a container inflated from
 * xlistview_header. The list sets the container's height through setVisiableHeight as the user
 * pulls and reads it back with getVisiableHeight. It moves the arrow, hint and progress bar
 * between normal, ready and refreshing with setState, and setRefreshTime fills the time label. The
 * header starts collapsed at zero height.
 */
package com.braratra.cloud.common.view.listview.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braratra.cloud.business.R;

/**
 * description: 下拉刷新的头部View，可见高度随下拉变化，初始为0(收起)
 */
public class XListViewHeader extends LinearLayout {
    // 普通状态
    public final static int STATE_NORMAL = 0;
    // 松开即可刷新
    public final static int STATE_READY = 1;
    // 刷新中
    public final static int STATE_REFRESHING = 2;

    // 可见部分的容器，其高度即可见高度；内容贴底显示
    private LinearLayout container;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView hintTextView;
    private TextView timeTextView;

    /**
     * Last state applied; setState compares new calls against it.
     */
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // 初始可见高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        // Inflated with no parent, so the layout root's own params are dropped and the params
        // built above decide its size.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        container.setGravity(Gravity.BOTTOM);
        addView(container, lp);

        // Looked up on this view, which finds them only because the container was added as a child
        // just above; calling these before addView would return null.
        arrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        timeTextView = (TextView) findViewById(R.id.xlistview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    /**
     * 设置状态
     *
     * @param state 0 普通，1 松开即可刷新，2 刷新中
     */
    public void setState(int state) {
        // Skipping an unchanged state keeps repeated calls during a drag from resetting the
        // rotation and text each time.
        if (state == this.state) {
            return;
        }
        if (state == STATE_REFRESHING) {
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_header_hint_loading);
        } else {
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            if (state == STATE_READY) {
                // 箭头朝上：松开即可刷新
                arrowImageView.setRotation(180);
                hintTextView.setText(R.string.xlistview_header_hint_ready);
            } else {
                // Back to 0 degrees, so an arrow flipped in the ready state points down again.
                arrowImageView.setRotation(0);
                hintTextView.setText(R.string.xlistview_header_hint_normal);
            }
        }
        this.state = state;
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        timeTextView.setText(time);
    }

    /**
     * 设置可见高度，小于0按0处理
     */
    public void setVisiableHeight(int height) {
        // Clamping rather than ignoring the call lets a negative value fully collapse the header,
        // e.g. -15 becomes 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Only the container's height changes; with bottom gravity the arrow and text stay at the
        // lower edge as it grows.
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * The height last set, which is current even before the next layout pass.
     */
    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }
}
