/*
 * Wraps an XCL-Charts CircleChart that draws a single value as a ring. Setters and setDrawParams
 * store the appearance in fields, and setDrawData replaces the data with one slice whose
 * percentage is the value's position within a range. chartRender copies all of this onto the chart
 * and its paints. onSizeChanged keeps the chart's drawing range equal to the view size, and render
 * draws the chart, logging any failure instead of throwing it.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import java.util.LinkedList;

import org.xclcharts.chart.CircleChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum.CircleType;
import org.xclcharts.view.GraphicalView;

/**
 * 环状图控件
 */

public class CircleChartView extends GraphicalView {
	private static String TAG = "CircleChartView";
	private CircleChart chart = new CircleChart();

	// 图表数据
	private LinkedList<PieData> mlPieData = new LinkedList<PieData>();

	// 图表外观
	private CircleType mType;
	private String mDataInfo;
	private int mBgColor;
	private int mFillColor;
	private int mInfoColor;
	private float mInfoSize;
	private int mLabelColor;
	private float mLabelSize;

	public CircleChartView(Context context) {
		super(context);
	}

	public CircleChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each resize passes the new width and height to the chart, so the ring follows the view
		// size.
		chart.setChartRange(w, h);
	}
	
	/**
	 * Reads the stored fields at call time, so run it after setDrawParams and setDrawData;
	 * appearance changed later reaches the paints only when it runs again. Panning and scaling are
	 * turned off first, and errors are logged, not thrown.
	 */
	public void chartRender() {
		try {
			chart.disablePanMode();
			chart.disableScale();

			chart.setCircleType(mType);
			chart.setDataSource(mlPieData);
			chart.getBgCirclePaint().setColor(mBgColor);
			chart.getFillCirclePaint().setColor(mFillColor);
			
			Paint paint = chart.getLabelPaint();
			paint.setColor(mLabelColor);
			paint.setTextSize(mLabelSize);
			
			paint = chart.getDataInfoPaint();
			paint.setColor(mInfoColor);
			paint.setTextSize(mInfoSize);
			chart.setAttributeInfo(mDataInfo);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	public void setDrawParams(CircleType type, String info, int bgColor
			, int fillColor, int infoColor, float infoSize, int labelColor
			, float labelSize) {
		setmType(type);
		setmDataInfo(info);
		setmBgColor(bgColor);
		setmFillColor(fillColor);
		setmInfoColor(infoColor);
		setmInfoSize(infoSize);
		setmLabelColor(labelColor);
		setmLabelSize(labelSize);
	}
	
	/**
	 * Copies another view's stored appearance into this one through the full-argument overload, so
	 * the null fallbacks of the setters apply again.
	 */
	public void setDrawParams(CircleChartView ccv) {
		setDrawParams(ccv.getmType(), ccv.getmDataInfo(), ccv.getmBgColor()
				, ccv.getmFillColor(), ccv.getmInfoColor(), ccv.getmInfoSize()
				, ccv.getmLabelColor(), ccv.getmLabelSize());
	}
	
	public void setDrawData(double data, String label
			, double dataFrom, double dataTo, int fillColor) {
		// Clearing keeps the chart at one slice. Example: data 75, dataFrom 50 and dataTo 100 give
		// (75-50)/(100-50)*100 = 50 percent, labelled "75.0" plus label. Values outside the range
		// give percentages below 0 or above 100, and equal bounds divide by zero in double
		// arithmetic, giving an infinite or NaN percentage.
		mlPieData.clear();
		mlPieData.add(new PieData(
				Double.toString(data) + label, (data - dataFrom)
				/ (dataTo - dataFrom) * 100.0, fillColor));
	}
	
	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public void setmType(CircleType mType) {
		// A null type falls back to FULL, just as setmDataInfo turns null info into empty text.
		this.mType = mType == null ? CircleType.FULL : mType;
	}

	public void setmDataInfo(String mDataInfo) {
		this.mDataInfo = mDataInfo == null ? "" : mDataInfo;
	}

	public void setmBgColor(int mBgColor) {
		this.mBgColor = mBgColor;
	}

	public void setmFillColor(int mFillColor) {
		this.mFillColor = mFillColor;
	}

	public void setmInfoColor(int mInfoColor) {
		this.mInfoColor = mInfoColor;
	}

	public CircleType getmType() {
		return mType;
	}

	public String getmDataInfo() {
		return mDataInfo;
	}

	public int getmBgColor() {
		return mBgColor;
	}

	public int getmFillColor() {
		return mFillColor;
	}

	public int getmInfoColor() {
		return mInfoColor;
	}

	public int getmLabelColor() {
		return mLabelColor;
	}

	public void setmLabelColor(int mLabelColor) {
		this.mLabelColor = mLabelColor;
	}

	public float getmInfoSize() {
		return mInfoSize;
	}

	public void setmInfoSize(float mInfoSize) {
		this.mInfoSize = mInfoSize;
	}

	public float getmLabelSize() {
		return mLabelSize;
	}

	public void setmLabelSize(float mLabelSize) {
		this.mLabelSize = mLabelSize;
	}
}
