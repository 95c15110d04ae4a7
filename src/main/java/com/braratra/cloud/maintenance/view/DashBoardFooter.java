/*
 * Builds up to four full-circle gauges in the footer of a vehicle dashboard screen and later
 * refreshes their values from a DashBoard snapshot. The constructor fixes the dashboard type and
 * runs initView. initView clears and hides the four frame layouts and puts a fresh CircleChartView
 * in each. It then shows and configures the gauges that the type needs, each starting at 0.
 * invalidate branches on the same type to choose which DashBoard fields to parse and which gauge
 * each one feeds, so the layout chosen at setup and the fields read on refresh stay matched. The
 * chart fields exist only after construction.
 */
package com.braratra.cloud.maintenance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.xclcharts.CircleChartView;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.enumrate.CarType;
import com.braratra.cloud.enumrate.DashboardType;
import com.braratra.cloud.enumrate.ValRange;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import org.xclcharts.renderer.XEnum;

/**
 * DashBoard下方信息仪表表
 * 
 */
public class DashBoardFooter {

	// 组织实体
	private OrganizationEntity organzation;

	/**
	 * One gauge per frame layout, in the order stop_pedal, energy_pedal, energy_voltage,
	 * energy_electric. All four are created for every type, but only the visible ones are
	 * configured and refreshed.
	 */
	private CircleChartView circleChartView1;
	private CircleChartView circleChartView2;
	private CircleChartView circleChartView3;
	private CircleChartView circleChartView4;

	private Context context;
	/**
	 * Compared against the DASHBOARD_TYPE_1 and DASHBOARD_TYPE_2 flags; any other value takes the
	 * four-gauge layout.
	 */
	private int dashboardType;
	/**
	 * Fill color shared by every gauge, set to orange in initView and passed again on each
	 * refresh.
	 */
	private int color;
	
	/**
	 * The organization is read only when the type is DASHBOARD_TYPE_1, where it and its type
	 * detail must be non-null because equals is called on the detail. The activity must already
	 * hold the four frame layouts, since initView looks them up by id at once.
	 */
	public DashBoardFooter(Activity activity, int flag, OrganizationEntity organzation) {
		dashboardType = flag;
		this.organzation = organzation;
		context = activity;
		initView(activity);
	}

	/** 初始化视图 */
	private void initView(Activity activity) {
		color = Color.rgb(255, 140, 0);
		float labelSize = activity.getResources().getDimension(R.dimen.font_micro); // 内部字体大小
		float anchorLabelSize = activity.getResources().getDimension(R.dimen.font_micro); // 外部字体大小

		FrameLayout frameChart1 = (FrameLayout) activity.findViewById(R.id.stop_pedal);
		FrameLayout frameChart2 = (FrameLayout) activity.findViewById(R.id.energy_pedal);
		FrameLayout frameChart3 = (FrameLayout) activity.findViewById(R.id.energy_voltage);
		FrameLayout frameChart4 = (FrameLayout) activity.findViewById(R.id.energy_electric);
		
		// Clearing first means that building another footer on the same activity replaces the
		// earlier gauges instead of adding a second gauge to each frame.
		frameChart1.removeAllViews(); // 重置图表
		frameChart2.removeAllViews();
		frameChart3.removeAllViews();
		frameChart4.removeAllViews();
		
		// A frame that the chosen type does not use stays GONE, since only the branch below turns
		// frames back on.
		frameChart1.setVisibility(View.GONE); // 先隐藏全部图表
		frameChart2.setVisibility(View.GONE);
		frameChart3.setVisibility(View.GONE);
		frameChart4.setVisibility(View.GONE);

		circleChartView1 = new CircleChartView(activity);
		frameChart1.addView(circleChartView1);
		circleChartView2 = new CircleChartView(activity);
		frameChart2.addView(circleChartView2);
		circleChartView3 = new CircleChartView(activity);
		frameChart3.addView(circleChartView3);
		circleChartView4 = new CircleChartView(activity);
		frameChart4.addView(circleChartView4);

		// Example: with DASHBOARD_TYPE_2, only stop_pedal and energy_pedal become visible, showing
		// SOC and battery voltage. The gauges in energy_voltage and energy_electric stay hidden
		// and unconfigured.
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			frameChart1.setVisibility(View.VISIBLE);
			frameChart2.setVisibility(View.VISIBLE);
			frameChart3.setVisibility(View.VISIBLE);

			// Type details matching NEW_ENERGY_CAR_3 or NEW_ENERGY_CAR_4 get a gas-level label,
			// and all others get a fuel-level label. Under either label, invalidate fills the
			// value from getOilMass.
			if (organzation.getTypeDetail().equals(CarType.NEW_ENERGY_CAR_3.getFlag())
					|| organzation.getTypeDetail().equals(CarType.NEW_ENERGY_CAR_4.getFlag())) { // 气
				circleChartView1.setDrawParams(XEnum.CircleType.FULL, "气量", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			} else { // 油量
				circleChartView1.setDrawParams(XEnum.CircleType.FULL, "油量", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			}
			// Each gauge's unit and range are passed again unchanged in invalidate, so a refresh
			// keeps the scale set here.
			circleChartView1.setDrawData(0, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView2.setDrawParams(XEnum.CircleType.FULL, "水温", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView2.setDrawData(0, "℃", ValRange.TEMPERATURE_MIN.getFlag(), ValRange.TEMPERATURE_MAX.getFlag(), color);
			circleChartView2.chartRender();
			circleChartView3.setDrawParams(XEnum.CircleType.FULL, "尿素液位", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView3.setDrawData(0, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView3.chartRender();
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			frameChart1.setVisibility(View.VISIBLE);
			frameChart2.setVisibility(View.VISIBLE);

			circleChartView1.setDrawParams(XEnum.CircleType.FULL, "SOC", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView1.setDrawData(0, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView2.setDrawParams(XEnum.CircleType.FULL, "蓄电池电压", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView2.setDrawData(0, "v", ValRange.BATTERY_VOLTAGE_MIN.getFlag(), ValRange.BATTERY_VOLTAGE_MAX.getFlag(), color);
			circleChartView2.chartRender();
		} else {
			frameChart1.setVisibility(View.VISIBLE);
			frameChart2.setVisibility(View.VISIBLE);
			frameChart3.setVisibility(View.VISIBLE);
			frameChart4.setVisibility(View.VISIBLE);

			circleChartView1.setDrawParams(XEnum.CircleType.FULL, "SOC", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView1.setDrawData(0, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView2.setDrawParams(XEnum.CircleType.FULL, "蓄电池电压", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView2.setDrawData(0, "v", ValRange.BATTERY_VOLTAGE_MIN.getFlag(), ValRange.BATTERY_VOLTAGE_MAX.getFlag(), color);
			circleChartView2.chartRender();
			circleChartView3.setDrawParams(XEnum.CircleType.FULL, "机油压力", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView3.setDrawData(0, "mpa", ValRange.OIL_PRESSURE_MIN.getFlag(), ValRange.OIL_PRESSURE_MAX.getFlag(), color);
			circleChartView3.chartRender();
			circleChartView4.setDrawParams(XEnum.CircleType.FULL, "水温", Color.GRAY, Color.WHITE, Color.BLACK, labelSize, Color.BLACK, anchorLabelSize);
			circleChartView4.setDrawData(0, "℃", ValRange.TEMPERATURE_MIN.getFlag(), ValRange.TEMPERATURE_MAX.getFlag(), color);
			circleChartView4.chartRender();
		}
	}

	/** 数值更新 */
	public void invalidate(DashBoard dashBoard) {
		// Gauges hidden for this type are never touched here. DashBoard fields arrive as strings
		// and go through CommonUtil.stringToDouble before reaching a gauge.
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			double oilMass = CommonUtil.stringToDouble(dashBoard.getOilMass());
			double waterTemperature = CommonUtil.stringToDouble(dashBoard.getWaterTemperature());
			double ureaLevel = CommonUtil.stringToDouble(dashBoard.getUreaLevel());

			// For each gauge the order is new data, then chartRender so the render uses that
			// value, then the View's invalidate to schedule a redraw.
			circleChartView1.setDrawData(oilMass, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView1.invalidate();
			circleChartView2.setDrawData(waterTemperature, "℃", ValRange.TEMPERATURE_MIN.getFlag(), ValRange.TEMPERATURE_MAX.getFlag(), color);
			circleChartView2.chartRender();
			circleChartView2.invalidate();
			circleChartView3.setDrawData(ureaLevel, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView3.chartRender();
			circleChartView3.invalidate();
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			double soc = CommonUtil.stringToDouble(dashBoard.getSoc());
			double batteryElectricQuantity = CommonUtil.stringToDouble(dashBoard.getBatteryElectricQuantity());

			circleChartView1.setDrawData(soc, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView1.invalidate();
			// The gauge labelled as battery voltage is fed from getBatteryElectricQuantity, on the
			// volt range set in initView.
			circleChartView2.setDrawData(batteryElectricQuantity, "v", ValRange.BATTERY_VOLTAGE_MIN.getFlag(), ValRange.BATTERY_VOLTAGE_MAX.getFlag(), color);
			circleChartView2.chartRender();
			circleChartView2.invalidate();
		} else {
			double soc = CommonUtil.stringToDouble(dashBoard.getSoc());
			double batteryElectricQuantity = CommonUtil.stringToDouble(dashBoard.getBatteryElectricQuantity());
			double engineOilPressure = CommonUtil.stringToDouble(dashBoard.getEngineOilPressure());
			double waterTemperature = CommonUtil.stringToDouble(dashBoard.getWaterTemperature());

			circleChartView1.setDrawData(soc, "%", ValRange.PERCENT_MIN.getFlag(), ValRange.PERCENT_MAX.getFlag(), color);
			circleChartView1.chartRender();
			circleChartView1.invalidate();
			circleChartView2.setDrawData(batteryElectricQuantity, "v", ValRange.BATTERY_VOLTAGE_MIN.getFlag(), ValRange.BATTERY_VOLTAGE_MAX.getFlag(), color);
			circleChartView2.chartRender();
			circleChartView2.invalidate();
			circleChartView3.setDrawData(engineOilPressure, "mpa", ValRange.OIL_PRESSURE_MIN.getFlag(), ValRange.OIL_PRESSURE_MAX.getFlag(), color);
			circleChartView3.chartRender();
			circleChartView3.invalidate();
			circleChartView4.setDrawData(waterTemperature, "℃", ValRange.TEMPERATURE_MIN.getFlag(), ValRange.TEMPERATURE_MAX.getFlag(), color);
			circleChartView4.chartRender();
			circleChartView4.invalidate();
		}
	}
}
