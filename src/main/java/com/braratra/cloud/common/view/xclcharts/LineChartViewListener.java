/*
 * Receives each forwarded touch from a chart view together with its integer tag.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.view.MotionEvent;

interface LineChartViewListener
{
	void chartViewOnTouchEvent(int position, MotionEvent event);
}
