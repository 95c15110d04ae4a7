/*
 * A bare View with no drawing or state of its own; the AttributeSet constructor is the one the
 * layout inflater calls for XML.
 */
package com.braratra.cloud.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表滑块
 */
public class SliderView extends View {

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
