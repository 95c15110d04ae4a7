// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.XChart;

/**
 * A GraphicalView holding one or more charts; subclasses return them from bindChart.
 */
public abstract class ChartView extends GraphicalView {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<XChart> bindChart() {
        return new ArrayList<XChart>();
    }
}
