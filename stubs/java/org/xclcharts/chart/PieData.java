// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.chart;

/**
 * One pie slice (or the filled part of a circle gauge): label, percentage of the whole and colour.
 */
public class PieData {

    String label;
    double percentage;
    int color;
    boolean selected = false;

    public PieData(String label, double percentage, int color) {
        this.label = label;
        this.percentage = percentage;
        this.color = color;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
