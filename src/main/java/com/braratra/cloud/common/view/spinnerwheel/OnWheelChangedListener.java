/*
 * Callback run when a wheel's value changes, given the old and new values.
 */
package com.braratra.cloud.common.view.spinnerwheel;

public interface OnWheelChangedListener {
	
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
    
}
