// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

/**
 * Extra room kept beyond the plot's right edge.
 */
public class ClipExt {

    float extRight = 0;

    ClipExt() {
    }

    public void setExtRight(float extRight) {
        this.extRight = extRight;
    }
}
