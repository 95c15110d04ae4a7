// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

/**
 * The value axis of a RadarChart: range of the rings, step between them, ticks and labels.
 */
public class RadarAxis {

    double axisMax = 100;
    double axisSteps = 20;
    boolean tickMarksVisible = true;
    boolean axisLabelsVisible = true;

    RadarAxis() {
    }

    public void setAxisMax(double max) {
        axisMax = max;
    }

    public void setAxisSteps(double steps) {
        axisSteps = steps;
    }

    public void hideTickMarks() {
        tickMarksVisible = false;
    }

    public void hideAxisLabels() {
        axisLabelsVisible = false;
    }
}
