// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

import android.graphics.Paint;

/**
 * The category (X) axis along the bottom of the plot; its labels are the chart's categories.
 */
public class CategoryAxis extends Axis {

    CategoryAxis() {
        super();
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
    }
}
