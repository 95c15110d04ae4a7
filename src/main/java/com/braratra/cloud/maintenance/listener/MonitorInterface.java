/*
 * Contract a monitoring screen implements: request text, dialog context, subtitle refresh and data
 * updates.
 */
package com.braratra.cloud.maintenance.listener;

import android.content.Context;

public interface MonitorInterface {
	String getMsgForMonitor(String timeSpan, String intervals);
	Context getDialogContext();
	void updateSubtitle();
	void invalidate(Object object);
}
