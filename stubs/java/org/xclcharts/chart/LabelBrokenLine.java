// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

/**
 * The broken line from a pie slice to its label, and where its point is drawn.
 */
public class LabelBrokenLine {

    XEnum.LabelLinePoint linePointStyle;

    LabelBrokenLine() {
    }

    public void setLinePointStyle(XEnum.LabelLinePoint style) {
        linePointStyle = style;
    }
}
