// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

/**
 * The plot area; in pan mode it is widened by extWidth pixels beyond the view.
 */
public class PlotArea {

    float extWidth = 0;

    public void extWidth(float width) {
        extWidth = width;
    }
}
