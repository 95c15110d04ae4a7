// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

/**
 * The chart options the project picks from.
 */
public class XEnum {

    /** Marker drawn on each data point. */
    public enum DotStyle {
        RING
    }

    /** Shape of a CircleChart: whole ring, upper half or lower half. */
    public enum CircleType {
        FULL, HALF, REVERSE_HALF
    }

    /** Side of the plot the data (Y) axis is drawn on. */
    public enum AxisLocation {
        LEFT, RIGHT
    }

    /** Direction the plot may be panned in. */
    public enum PanMode {
        HORIZONTAL
    }

    /** How pie slice labels are placed. */
    public enum SliceLabelStyle {
        BROKENLINE
    }

    /** Where the point of a broken label line is drawn. */
    public enum LabelLinePoint {
        END
    }

    /** How a radar series area is drawn. */
    public enum DataAreaStyle {
        FILL
    }
}
