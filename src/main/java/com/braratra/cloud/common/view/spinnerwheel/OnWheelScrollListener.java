/*
 * Callbacks for when a wheel starts scrolling and when it stops.
 */
package com.braratra.cloud.common.view.spinnerwheel;

public interface OnWheelScrollListener {
	
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);

}
