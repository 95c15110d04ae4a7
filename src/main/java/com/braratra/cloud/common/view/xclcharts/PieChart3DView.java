/*
 * Shows a 3D pie chart from the xclcharts library and lets the user pick a slice by tapping.
 * Slices are queued with addDataSet, each given the next of eight palette colours in turn, and
 * reload hands the list to the chart and requests a redraw. A touch release asks the chart which
 * slice lies under the finger and marks that slice as selected.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieChart3D;
import org.xclcharts.chart.PieData;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

public class PieChart3DView extends ChartView {

	public static final String TAG = PieChart3DView.class.getSimpleName();

	private PieChart3D pieChart3D = new PieChart3D();
	private List<PieData> chartData = new LinkedList<PieData>();
	private List<Integer> colorIdArray = new ArrayList<Integer>();
	private Context context;

	public PieChart3DView(Context context) {
		super(context);
		this.context = context;
		initChart();
	}

	public PieChart3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initChart();
	}

	public PieChart3DView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initChart();
	}

	@Override
	public List<XChart> bindChart() {
		List<XChart> xCharts = new ArrayList<XChart>();
		xCharts.add(pieChart3D);

		return xCharts;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart has no size of its own; every view resize is passed on as its drawing range.
		pieChart3D.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas) {
		// Errors thrown while drawing are logged and swallowed, so a bad data set leaves the view
		// blank instead of ending the draw pass.
		try {
			pieChart3D.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	private void initChart() {
		try {
			int padding = (int) CommonUtil.getResourceDimension(context, R.dimen.pie_chart_padding);

			pieChart3D.disablePanMode();
			pieChart3D.setPadding(padding, padding, padding, padding);

			// Slice labels are drawn outside the pie on broken leader lines, and the lines and end
			// points take each slice's colour.
			pieChart3D.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);
			pieChart3D.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);
			pieChart3D.syncLabelLineColor();
			pieChart3D.syncLabelPointColor();

			pieChart3D.getPlotLegend().hide();

			pieChart3D.ActiveListenItemClick();// 监听事件
			pieChart3D.showClikedFocus();// 点中之后会突出选中的块

			// Eight palette entries; addDataSet cycles through them.
			colorIdArray.add(R.color.pie_color_1);
			colorIdArray.add(R.color.pie_color_2);
			colorIdArray.add(R.color.pie_color_3);
			colorIdArray.add(R.color.pie_color_4);
			colorIdArray.add(R.color.pie_color_5);
			colorIdArray.add(R.color.pie_color_6);
			colorIdArray.add(R.color.pie_color_7);
			colorIdArray.add(R.color.pie_color_8);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	public void addDataSet(String label, double percent) {
		// The colour index wraps around the palette: the ninth slice (size 8) reuses pie_color_1.
		int colorId = colorIdArray.get(chartData.size() % colorIdArray.size());
		int color = CommonUtil.getResourceColor(context, colorId);
		PieData pieData = new PieData(label, percent, color);

		chartData.add(pieData);
	}

	/**
	 * The chart gets the same list object, so adding slices or clearing only shows up after the
	 * next reload or redraw.
	 */
	public void reload(){
		pieChart3D.setDataSource(chartData);
		postInvalidate();
	}

	public void clear(){
		chartData.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}
		return true;
	}

	/**
	 * Does nothing unless item click listening is on or the point misses every slice. Otherwise it
	 * deselects every slice before the hit one and marks the hit one selected. If the hit slice is
	 * already selected, the loop stops there and leaves later slices unchanged.
	 */
	private void triggerClick(float x, float y) {
		if (!pieChart3D.getListenItemClickStatus())return;
		ArcPosition record = pieChart3D.getPositionRecord(x, y);
		if(null == record) return;
		for (int i = 0; i < chartData.size(); i++) {
			PieData cData = chartData.get(i);
			if (i == record.getDataID()) {
				if (cData.getSelected()) {
					break;
				} else {
					cData.setSelected(true);
				}
			} else {
				cData.setSelected(false);
			}
		}
		invalidate();
	}
}
