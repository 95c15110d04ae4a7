// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.event.click;

/**
 * A hit on a pie slice: the index of the slice in the chart's data source.
 */
public class ArcPosition {

    private final int dataID;

    public ArcPosition(int dataID) {
        this.dataID = dataID;
    }

    public int getDataID() {
        return dataID;
    }
}
