/*
 * Wraps a RadarChartView inflated from a layout and passes labels and data sets straight to it.
 * The home screen can then draw its radar chart through this view alone. initView runs in both
 * constructors, so radarChartView is set before any setter is called.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.RadarChartView;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.RadarData;

public class HomeAllIndexLayout extends LinearLayout {

	public static final String TAG = HomeAllIndexLayout.class.getSimpleName();

	private Context context;
	private RadarChartView radarChartView;

	public HomeAllIndexLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomeAllIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_home_all_index,
				this);

		radarChartView = (RadarChartView) findViewById(R.id.home_allIndex_chart);

	}

	public void setRadarChartLabels(List<String> labels) {
		radarChartView.setLabels(labels);
	}

	/**
	 * Returns the RadarData built by the chart view, which is the element type that
	 * setRadarChartDataSet accepts.
	 */
	public RadarData addRadarChartDataSet(int index, List<Double> dates,
			int colorTag) {
		return radarChartView.addDataSet(index, dates, colorTag);
	}

	public void setRadarChartDataSet(LinkedList<RadarData> chartDataSet) {
		radarChartView.setDataSet(chartDataSet);
	}
}
