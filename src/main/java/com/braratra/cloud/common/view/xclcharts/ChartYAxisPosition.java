/*
 * Names the side, left or right, where a Y axis is drawn.
 */
package com.braratra.cloud.common.view.xclcharts;

public enum ChartYAxisPosition {

	/**
	 * Y轴绘制位置：左侧
	 */
	Left,

	/**
	 * Y轴绘制位置：右侧
	 */
	Right
}
