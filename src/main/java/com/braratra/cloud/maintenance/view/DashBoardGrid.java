/*
 * Drives the main dashboard area: two half-circle gauges for vehicle speed and engine speed, plus
 * text fields for voltage, pressure, current and a READY/RUNNING status. The constructor stores
 * the type and runs initView, which binds the views, fills in the starting labels and values, and
 * builds both gauges. invalidate then copies a DashBoard snapshot into them. The type flag decides
 * the labels and the DashBoard getters for the first and third upper text fields.
 */
package com.braratra.cloud.maintenance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.xclcharts.CircleChartView;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.enumrate.DashboardType;
import com.braratra.cloud.enumrate.ValRange;

import org.xclcharts.renderer.XEnum;

/**
 * DashBoard图表
 * 
 */
public class DashBoardGrid {
	private CircleChartView upHalfCircleChartView;
	private CircleChartView downHalfCircleChartView;

	/**
	 * upTxvValue2 holds the status text, and the down pair shows front and rear air pressure.
	 */
	private TextView upTxvName1, upTxvValue1, upTxvValue2, upTxvName3, upTxvValue3;
	private TextView downTxvName1, downTxvValue1, downTxvName3, downTxvValue3;
	private int upColor;
	private int downColor;

	private Context context;
	private int dashboardType;
	
	public DashBoardGrid(Activity activity, int flag) {
		this.dashboardType = flag;
		context = activity;
		initView(activity);
	}

	/** 初始化视图 */
	private void initView(Activity activity) {
		// Red tone for the speed gauge and yellow tone for the rotation gauge. Each color is
		// passed both at setup and on every refresh.
		upColor = Color.rgb(246, 82, 73);
		downColor = Color.rgb(254, 203, 75);

		float labelSize = activity.getResources().getDimension(R.dimen.font_micro); // 内部字体大小
		float anchorLabelSize = activity.getResources().getDimension(R.dimen.font_small); // 外部字体大小

		// 车速/电压/状态/压力
		upTxvName1 = (TextView) activity.findViewById(R.id.up_txv_name_1);
		upTxvValue1 = (TextView) activity.findViewById(R.id.up_txv_value_1);
		upTxvValue2 = (TextView) activity.findViewById(R.id.up_txv_value_2);
		upTxvValue2.setText("");
		upTxvName3 = (TextView) activity.findViewById(R.id.up_txv_name_3);
		upTxvValue3 = (TextView) activity.findViewById(R.id.up_txv_value_3);
		// 转速/前气压/后气压
		downTxvName1 = (TextView) activity.findViewById(R.id.down_txv_name_1);
		downTxvName1.setText("前气压(mpa)");
		downTxvValue1 = (TextView) activity.findViewById(R.id.down_txv_value_1);
		downTxvValue1.setText("0");
		downTxvName3 = (TextView) activity.findViewById(R.id.down_txv_name_3);
		downTxvName3.setText("后气压(mpa)");
		downTxvValue3 = (TextView) activity.findViewById(R.id.down_txv_value_3);
		downTxvValue3.setText("0");

		FrameLayout upFrameChart = (FrameLayout) activity.findViewById(R.id.up_half_circle);
		upHalfCircleChartView = new CircleChartView(activity);
		upHalfCircleChartView.setDrawParams(XEnum.CircleType.HALF, "车速(km/h)", Color.WHITE, upColor, Color.WHITE, labelSize, Color.WHITE, anchorLabelSize);
		// Starts at 0 with an empty unit. On refresh, this gauge's unit slot carries the
		// speed-limit text.
		upHalfCircleChartView.setDrawData(0, "", ValRange.CAR_SPEED_MIN.getFlag(), ValRange.CAR_SPEED_MAX.getFlag(), upColor);
		upHalfCircleChartView.chartRender();
		// Clearing the frame before adding keeps one gauge per frame if the view is built again on
		// the same activity.
		upFrameChart.removeAllViews(); // 重置图表
		upFrameChart.addView(upHalfCircleChartView);

		FrameLayout downFrameChart = (FrameLayout) activity.findViewById(R.id.down_half_circle);
		downHalfCircleChartView = new CircleChartView(activity);
		downHalfCircleChartView.setDrawParams(XEnum.CircleType.REVERSE_HALF, "转速(x100r/min)", Color.WHITE, downColor, Color.WHITE, labelSize, Color.WHITE, anchorLabelSize);
		downHalfCircleChartView.setDrawData(0, "", ValRange.ROTA_SPEED_MIN.getFlag(), ValRange.ROTA_SPEED_MAX.getFlag(), downColor);
		downHalfCircleChartView.chartRender();
		downFrameChart.removeAllViews();
		downFrameChart.addView(downHalfCircleChartView);

		// Any flag other than DASHBOARD_TYPE_1 gets the total voltage and total current labels,
		// the same as DASHBOARD_TYPE_2.
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			upTxvName1.setText("蓄电池电压(V)");
			upTxvValue1.setText("0");
			upTxvName3.setText("机油压力(mpa)");
			upTxvValue3.setText("0");
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			upTxvName1.setText("电池总电压(V)");
			upTxvValue1.setText("");
			upTxvName3.setText("电池总电流(A)");
			upTxvValue3.setText("0");
		} else {
			upTxvName1.setText("电池总电压(V)");
			upTxvValue1.setText("");
			upTxvName3.setText("电池总电流(A)");
			upTxvValue3.setText("0");
		}
	}

	/** 数值更新 */
	public void invalidate(DashBoard dashBoard) {
		// Status, air pressures and both gauges are refreshed the same way for every type.
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			upTxvValue1.setText(String.valueOf(dashBoard.getBatteryElectricQuantity()));
			upTxvValue3.setText(String.valueOf(dashBoard.getEngineOilPressure()));
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			upTxvValue1.setText(String.valueOf(dashBoard.getTotalVoltage()));
			upTxvValue3.setText(String.valueOf(dashBoard.getTotalElectricCurrent()));
		} else {
			upTxvValue1.setText(String.valueOf(dashBoard.getTotalVoltage()));
			upTxvValue3.setText(String.valueOf(dashBoard.getTotalElectricCurrent()));
		}
		// 传统指示灯开关：倒数第21位为READY，倒数第22位为RUNNING
		String tradILS = dashBoard.getTraditionalIndicatorLightSwitch();
		// Bits are counted from the end of the string, so at least 22 characters are needed;
		// shorter or null input clears the status. Example: for a 32-character string, READY is
		// index 11 and RUNNING is index 10, and READY wins when both are '1'.
		if (tradILS != null && tradILS.length() >= 22) {
			if (tradILS.charAt(tradILS.length() - 21) == '1') {
				upTxvValue2.setText("READY");
			} else if (tradILS.charAt(tradILS.length() - 22) == '1') {
				upTxvValue2.setText("RUNNING");
			} else {
				upTxvValue2.setText("");
			}
		} else {
			upTxvValue2.setText("");
		}
		downTxvValue1.setText(String.valueOf(dashBoard.getFrontAirPressure()));
		downTxvValue3.setText(String.valueOf(dashBoard.getBackAirPressure()));

		double limitSpeed = CommonUtil.stringToDouble(dashBoard.getLimitSpeed());
		double speedOfAMotorVehicle = CommonUtil.stringToDouble(dashBoard.getSpeedOfAMotorVehicle());
		double rotateSpeed = CommonUtil.stringToDouble(dashBoard.getRotateSpeed());

		// The int 55 is promoted to double in this conditional, so a limit that parses to 0 shows
		// "/限55.0" and a limit of 60 shows "/限60.0".
		String limitSpeedStr = "/限" + (limitSpeed == 0 ? 55 : limitSpeed);
		upHalfCircleChartView.setDrawData(speedOfAMotorVehicle, "" + limitSpeedStr, ValRange.CAR_SPEED_MIN.getFlag(), ValRange.CAR_SPEED_MAX.getFlag(), upColor);
		upHalfCircleChartView.chartRender();
		upHalfCircleChartView.invalidate();
		downHalfCircleChartView.setDrawData(rotateSpeed, "", ValRange.ROTA_SPEED_MIN.getFlag(), ValRange.ROTA_SPEED_MAX.getFlag(), downColor);
		downHalfCircleChartView.chartRender();
		downHalfCircleChartView.invalidate();
	}
}
