// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

/**
 * The chart's own legend. The project always hides it and draws its own legend views.
 */
public class PlotLegend {

    boolean visible = true;

    /**
     * Nothing in this stub draws a legend, so this flag changes no output here; XCL-Charts draws
     * the legend unless it is hidden.
     */
    public void hide() {
        visible = false;
    }
}
