// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.renderer;

/**
 * The tracking line: a vertical line through the last touched point of the plot.
 */
public class DyLine {

    /** -1 until a point is set. */
    float currentX = -1;
    float currentY = -1;
    private boolean invalidate = false;

    public void setCurrentXY(float x, float y) {
        invalidate = (x != currentX || y != currentY);
        currentX = x;
        currentY = y;
    }

    /**
     * True when the last setCurrentXY moved the line, so the view needs a redraw.
     */
    public boolean isInvalidate() {
        return invalidate;
    }
}
