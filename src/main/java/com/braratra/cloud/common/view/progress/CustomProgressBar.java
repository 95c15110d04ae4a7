/*
 * Declares a ProgressBar whose one- and two-argument constructors default to the platform
 * horizontal style, so it draws as a bar; the three-argument constructor passes any given style
 * through.
 */
package com.braratra.cloud.common.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，进度样式由调用方通过setProgressDrawable设置
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
