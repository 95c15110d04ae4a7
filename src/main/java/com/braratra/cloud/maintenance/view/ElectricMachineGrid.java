/*
 * Drives a motor panel split into an upper and a lower half. It holds text cells for speed,
 * rotation speed, bus voltage and bus current, a status cell, a gear cell, and two half-circle
 * gauges for controller and motor temperature. The constructor finds and labels the text views,
 * then creates, configures and renders both CircleChartView gauges before adding them to their
 * frame containers. invalidate writes the new readings, re-renders both gauges and maps a status
 * prefix and a gear code to display text.
 */
package com.braratra.cloud.maintenance.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.CircleChartView;
import com.braratra.cloud.enumrate.ValRange;

import org.xclcharts.renderer.XEnum;

public class ElectricMachineGrid {

	private TextView upTxvName1;
	private TextView upTxvValue1;
	private TextView upTxvValue2;
	private CircleChartView upHalfCircleChartView;
	private TextView upTxvName3;
	private TextView upTxvValue3;
	
	private TextView downTxvName1;
	private TextView downTxvValue1;
	private TextView downTxvValue2;
	private CircleChartView downHalfCircleChartView;
	private TextView downTxvName3;
	private TextView downTxvValue3;
	
	/**
	 * Colour of the upper gauge; it is passed again as the data colour on every redraw so the
	 * gauge keeps one colour.
	 */
	private int upColor = Color.RED;
	private int downColor = Color.rgb(255, 140, 0);
	
	public ElectricMachineGrid(Activity activity) {
		float infoSize = 22.0F;
		float labelSize = 30.0F;
		upTxvName1 = (TextView) activity.findViewById(R.id.up_txv_name_1);
		upTxvName1.setText("车速 km/h");
		upTxvValue1 = (TextView) activity.findViewById(R.id.up_txv_value_1);
		upTxvValue1.setText("0");
		upTxvValue2 = (TextView) activity.findViewById(R.id.up_txv_value_2);
		upTxvValue2.setText("");
		
		// The gauges are created in code and added to frames that are not cleared first, so each
		// construction adds another gauge to each frame.
		upHalfCircleChartView = new CircleChartView(activity);
		upHalfCircleChartView.setDrawParams(XEnum.CircleType.HALF, "控制器温度", -1, upColor, 
				-1, infoSize, -1, labelSize);
		// Starts at 0.0 within the ValRange PERCENT_MIN to PERCENT_MAX range; invalidate reuses
		// the same range on every update.
		upHalfCircleChartView.setDrawData(0.0, "℃", ValRange.PERCENT_MIN.getFlag(), 
				ValRange.PERCENT_MAX.getFlag(), upColor);
		upHalfCircleChartView.chartRender();
		FrameLayout upFrameChart = (FrameLayout) activity.findViewById(R.id.up_half_circle);
		upFrameChart.addView(upHalfCircleChartView);
		
		upTxvName3 = (TextView) activity.findViewById(R.id.up_txv_name_3);
		upTxvName3.setText("转速 *100r/min");
		upTxvValue3 = (TextView) activity.findViewById(R.id.up_txv_value_3);
		upTxvValue3.setText("0");
		
		
		downTxvName1 = (TextView) activity.findViewById(R.id.down_txv_name_1);
		downTxvName1.setText("母线电压 V");
		downTxvValue1 = (TextView) activity.findViewById(R.id.down_txv_value_1);
		downTxvValue1.setText("0");
		
		downHalfCircleChartView = new CircleChartView(activity);
		downHalfCircleChartView.setDrawParams(XEnum.CircleType.REVERSE_HALF, "电机温度", -1, downColor, 
				-1, infoSize, -1, labelSize);
		downHalfCircleChartView.setDrawData(0.0, "℃", ValRange.PERCENT_MIN.getFlag(), 
				ValRange.PERCENT_MAX.getFlag(), downColor);
		downHalfCircleChartView.chartRender();
		FrameLayout downFrameChart = (FrameLayout) activity.findViewById(R.id.down_half_circle);
		downFrameChart.addView(downHalfCircleChartView);
		
		downTxvValue2 = (TextView) activity.findViewById(R.id.down_txv_value_2);
		downTxvValue2.setText("");
		downTxvName3 = (TextView) activity.findViewById(R.id.down_txv_name_3);
		downTxvName3.setText("母线电流 A");
		downTxvValue3 = (TextView) activity.findViewById(R.id.down_txv_value_3);
		downTxvValue3.setText("0");
	}

	/**
	 * Numbers are shown through String.valueOf on doubles, so whole values gain a decimal part;
	 * for example, 35 shows as "35.0". Each gauge gets setDrawData and then chartRender before
	 * invalidate, so the new temperature is drawn.
	 */
	public void invalidate(double speedOfAMotorVehicle, double rotateSpeed,
							double voltage, double electric, double controllerTemp,
							double machineTemp, String status, int gear) {
		upTxvValue1.setText(String.valueOf(speedOfAMotorVehicle));  //车速
		upTxvValue1.invalidate();
		upTxvValue3.setText(String.valueOf(rotateSpeed));  //转速
		upTxvValue3.invalidate();
		
		downTxvValue1.setText(String.valueOf(voltage));	   //输入电压(母线电压)
		downTxvValue1.invalidate();
		downTxvValue3.setText(String.valueOf(electric));   //输入电流(母线电流)
		downTxvValue3.invalidate();
		
		upHalfCircleChartView.setDrawData(controllerTemp, "℃", ValRange.PERCENT_MIN.getFlag(), 
				ValRange.PERCENT_MAX.getFlag(), upColor);
		upHalfCircleChartView.chartRender();
		upHalfCircleChartView.invalidate();
		downHalfCircleChartView.setDrawData(machineTemp, "℃", ValRange.PERCENT_MIN.getFlag(), 
				ValRange.PERCENT_MAX.getFlag(), downColor);
		downHalfCircleChartView.chartRender();
		downHalfCircleChartView.invalidate();
		
		// Only the first three characters decide the text; for example, "0101" reads "010" and
		// shows PowerUp. A non-null status shorter than three characters makes substring throw
		// StringIndexOutOfBoundsException.
		if (status != null) {
			String subString = status.substring(0, 3);
			if (subString == null) {
				upTxvValue2.setText("");
			} else if (subString.equals("000")) {
				upTxvValue2.setText("Ready");     //电机控制器状态为000 是显示为Ready, 001显示为Running, 010显示为PowerUp, 011显示为Error, 其余的状态都显示为PowerOff
			} else if (subString.equals("001")) {
				upTxvValue2.setText("Running");
			} else if (subString.equals("010")) {
				upTxvValue2.setText("PowerUp");
			} else if (subString.equals("011")) {
				upTxvValue2.setText("Error");
			} else {
				upTxvValue2.setText("PowerOff");
			}
		} else {
			upTxvValue2.setText("");
		}
		upTxvValue2.invalidate();
		
		// Gear codes other than the four listed match no branch, so the cell keeps its previous
		// text, which is empty until a known code arrives.
		if (gear == 0) {   //-1-》R 0-》N 1-》D 13-》P
			downTxvValue2.setText("N档");
		} else if (-1 == gear) {
			downTxvValue2.setText("R档");
		} else if (1 == gear) {
			downTxvValue2.setText("D档");
		} else if (13 == gear) {
			downTxvValue2.setText("P档");
		}
		downTxvValue2.invalidate();
	}
}
