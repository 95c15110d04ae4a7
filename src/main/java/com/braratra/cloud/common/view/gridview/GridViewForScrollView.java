package com.braratra.cloud.common.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Class :GridViewForScrollView
 * Describe:嵌套在可滚动控件中的GridView，高度展开显示全部项，自身不滚动
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes the grid measure every row instead of one screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The height size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its size in the
        // low 30 bits, and a larger value would corrupt the mode. The width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
