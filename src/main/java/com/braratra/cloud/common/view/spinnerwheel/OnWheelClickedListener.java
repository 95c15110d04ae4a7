/*
 * Callback run when an item of a wheel is clicked, given its index.
 */
package com.braratra.cloud.common.view.spinnerwheel;

public interface OnWheelClickedListener {
	
    void onItemClicked(AbstractWheel wheel, int itemIndex);


}
