/*
 * Builds the load-more footer from the xlistview_footer layout and exposes the setters the list
 * drives. setState swaps between the hint text and the progress bar. setBottomMargin and
 * getBottomMargin track the pull-up distance as the content view's bottom margin, and hide and
 * show collapse or restore that content's height. All of these act on views found once in
 * initView, which the constructor runs before anything else can call them.
 */
package com.braratra.cloud.common.view.listview.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;

/**
 * description: 加载更多的底部View，上拉时底部边距随之增大
 */
public class XListViewFooter extends LinearLayout {
    // 普通状态
    public final static int STATE_NORMAL = 0;
    // 松开载入更多
    public final static int STATE_READY = 1;
    // 加载中
    public final static int STATE_LOADING = 2;

    /**
     * The inflated child whose layout params hold both the pull-up margin and the collapsed
     * height; its params are cast to LinearLayout.LayoutParams, so it must stay inside a
     * LinearLayout.
     */
    private View contentView;
    private View progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * 设置状态
     *
     * @param state 0 普通，1 松开载入更多，2 加载中
     */
    public void setState(int state) {
        // INVISIBLE rather than GONE keeps each view's space, so switching states does not change
        // the footer's height.
        if (state == STATE_LOADING) {
            hintView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
            // Any state other than STATE_LOADING and STATE_READY, including unknown values, shows
            // the normal hint.
            hintView.setText(state == STATE_READY
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 设置底部边距(上拉距离)，小于0时不变
     */
    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        // Writing the params back through setLayoutParams requests a new layout, so the new margin
        // takes effect on the next pass.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏：内容高度置0
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Zero height hides the content while the footer itself stays in the list; the bottom
        // margin is left as it was.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * 显示
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
