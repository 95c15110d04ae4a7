/*
 * Binds a vehicle dashboard's indicator icons, gear icon and previous/next station text to views
 * that already exist in the given activity, then repaints them from a DashBoard snapshot. The
 * constructor looks up every view once and sets which type-specific icons are visible. invalidate
 * then reads four string fields from the snapshot and passes them to the station, light and gear
 * refreshers. Light states come from two bit strings read from their right-hand end, so a missing
 * or short string leaves the affected icons as they were. The activity's layout must contain all
 * these ids before construction, or the first setVisibility call fails.
 */
package com.braratra.cloud.maintenance.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.enumrate.DashboardType;

public class DashBoardLight {

	/**
	 * Compared against DashboardType flags to decide which icons stay visible; it is fixed at
	 * construction.
	 */
	private int dashboardType;

	// 上一站
	private TextView preNextStn;

	// 左转向灯
	private ImageView leftLight;

	// 右转向灯
	private ImageView rightLight;

	// 前雾灯
	private ImageView frontFogLight;

	// 后雾灯
	private ImageView backFogLight;

	// 远光灯
	private ImageView farLight;

	// 近光灯
	private ImageView nearLight;

	// 档位
	private ImageView gear;

	// 刹车灯
	private ImageView stopLight;

	// 停车灯
	private ImageView parkLight;

	// 前门
	private ImageView frontDoor;

	// 中门
	private ImageView midDoor;

	// 后门
	private ImageView backDoor;

	// 充电
	private ImageView batteryCharge;

	// ABS故障
	private ImageView faultAbs;

	// 制动故障
	private ImageView faultBrake;

	// 充电故障
	private ImageView faultChargeConnect;

	// 严重故障
	private ImageView faultSerious;

	// 系统故障
	private ImageView faultSystem;

	/**
	 * The type must be stored before initView runs, because initView reads it to choose which
	 * icons to hide.
	 */
	public DashBoardLight(BaseActivity activity, int dashboardType) {
		this.dashboardType = dashboardType;
		initView(activity);
	}

	private void initView(BaseActivity activity) {
		preNextStn = (TextView) activity.findViewById(R.id.pre_next_stn);
		leftLight = (ImageView) activity.findViewById(R.id.left_light);
		rightLight = (ImageView) activity.findViewById(R.id.right_light);
		frontFogLight = (ImageView) activity.findViewById(R.id.front_fog_light);
		backFogLight = (ImageView) activity.findViewById(R.id.back_fog_light);
		farLight = (ImageView) activity.findViewById(R.id.far_light);
		nearLight = (ImageView) activity.findViewById(R.id.near_light);
		gear = (ImageView) activity.findViewById(R.id.gear);
		stopLight = (ImageView) activity.findViewById(R.id.stop_light);
		parkLight = (ImageView) activity.findViewById(R.id.park_light);
		frontDoor = (ImageView) activity.findViewById(R.id.front_door);
		midDoor = (ImageView) activity.findViewById(R.id.mid_door);
		backDoor = (ImageView) activity.findViewById(R.id.back_door);
		batteryCharge = (ImageView) activity.findViewById(R.id.battery_charge);
		faultAbs = (ImageView) activity.findViewById(R.id.fault_abs);
		faultBrake = (ImageView) activity.findViewById(R.id.fault_brake);
		faultChargeConnect = (ImageView) activity.findViewById(R.id.fault_charge_connect);
		faultSerious = (ImageView) activity.findViewById(R.id.fault_serious);
		faultSystem = (ImageView) activity.findViewById(R.id.fault_system);

		// Type 1 hides the charging, charge-connect, brake-fault and system-fault icons; every
		// other type, known or not, hides only the back door.
		// 先全部显示, 再按类型隐藏(切换车辆类型后重新初始化)
		batteryCharge.setVisibility(View.VISIBLE);
		faultChargeConnect.setVisibility(View.VISIBLE);
		faultBrake.setVisibility(View.VISIBLE);
		faultSystem.setVisibility(View.VISIBLE);
		backDoor.setVisibility(View.VISIBLE);
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			batteryCharge.setVisibility(View.GONE);
			faultChargeConnect.setVisibility(View.GONE);
			faultBrake.setVisibility(View.GONE);
			faultSystem.setVisibility(View.GONE);
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			backDoor.setVisibility(View.GONE);
		} else {
			backDoor.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty name shows the init_value string resource instead of leaving blank text.
	 */
	private void refreshPreNextStn(String preNextStnName) {
		if (TextUtils.isEmpty(preNextStnName)) {
			preNextStn.setText(R.string.init_value);
		} else {
			preNextStn.setText(preNextStnName);
		}
	}

	/**
	 * Null or empty input counts as code 0 and shows neutral. Non-numeric text makes
	 * Integer.valueOf throw NumberFormatException, which propagates out of invalidate. Codes -1,
	 * 0, 1 and 13 select R, N, D and P; any other number falls to default and keeps the previous
	 * image.
	 */
	private void refreshGear(String gearsStatus) {
		int tgearsStatus = 0;
		if (TextUtils.isEmpty(gearsStatus)) {
			tgearsStatus = 0;
		} else {
			tgearsStatus = Integer.valueOf(gearsStatus);
		}
		switch (tgearsStatus) {
		case -1:
			gear.setImageResource(R.mipmap.gear_r);
			break;
		case 0:
			gear.setImageResource(R.mipmap.gear_n);
			break;
		case 1:
			gear.setImageResource(R.mipmap.gear_d);
			break;
		case 13:
			gear.setImageResource(R.mipmap.gear_p);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the on or off image from one character of val, counting positions from the right end
	 * starting at 1. For a 16-character val, charAtIndex 1 reads charAt(15), the last character,
	 * and 14 reads charAt(2). Only '1' means on; any other character means off. When charAtIndex
	 * is not below valLen the image is left untouched, so position 29 on a 16-character string has
	 * no effect.
	 */
	private void setLightStyle(ImageView iv, int off, int on, String val, int valLen, int charAtIndex) {
		if (charAtIndex < valLen) {
			if (val.charAt(valLen - charAtIndex) == '1') {
				iv.setImageResource(on);
			} else {
				iv.setImageResource(off);
			}
		}
	}

	/**
	 * Each string is processed only when it is non-null and non-empty; a null or empty one leaves
	 * its icons unchanged. The traditional string drives 13 icons at positions 1–7, 10–14 and 29,
	 * and positions 8, 9 and 15–28 are never read. The new-energy string drives only charging (7)
	 * and system fault (6). Icons hidden by initView still receive images; they just stay out of
	 * view.
	 */
	private void refreshLight(String traditionalIndicatorLightSwitch, String newEnergyIndicatorLightSwitch) {
		if (null != traditionalIndicatorLightSwitch && traditionalIndicatorLightSwitch.length() > 0) { // 传统
			int tradLen = traditionalIndicatorLightSwitch.length();

			setLightStyle(leftLight, R.mipmap.left_light, R.mipmap.left_light_on, traditionalIndicatorLightSwitch, tradLen, 1);
			setLightStyle(rightLight, R.mipmap.right_light, R.mipmap.right_light_on, traditionalIndicatorLightSwitch, tradLen, 2);
			setLightStyle(farLight, R.mipmap.far_light, R.mipmap.far_light_on, traditionalIndicatorLightSwitch, tradLen, 3);
			setLightStyle(nearLight, R.mipmap.near_light, R.mipmap.near_light_on, traditionalIndicatorLightSwitch, tradLen, 4);
			setLightStyle(frontFogLight, R.mipmap.front_fog_light, R.mipmap.front_fog_light_on, traditionalIndicatorLightSwitch, tradLen, 5);
			setLightStyle(backFogLight, R.mipmap.back_fog_light, R.mipmap.back_fog_light_on, traditionalIndicatorLightSwitch, tradLen, 6);
			setLightStyle(parkLight, R.mipmap.park_light, R.mipmap.park_light_on, traditionalIndicatorLightSwitch, tradLen, 7);
			setLightStyle(faultSerious, R.mipmap.fault_serious, R.mipmap.fault_serious_on, traditionalIndicatorLightSwitch, tradLen, 10);
			setLightStyle(stopLight, R.mipmap.stop_light, R.mipmap.stop_light_on, traditionalIndicatorLightSwitch, tradLen, 11);
			setLightStyle(frontDoor, R.mipmap.front_door, R.mipmap.front_door_on, traditionalIndicatorLightSwitch, tradLen, 12);
			setLightStyle(midDoor, R.mipmap.mid_door, R.mipmap.mid_door_on, traditionalIndicatorLightSwitch, tradLen, 13);
			setLightStyle(backDoor, R.mipmap.back_door, R.mipmap.back_door_on, traditionalIndicatorLightSwitch, tradLen, 14);
			setLightStyle(faultAbs, R.mipmap.fault_abs, R.mipmap.fault_abs_on, traditionalIndicatorLightSwitch, tradLen, 29);
		}

		if (null != newEnergyIndicatorLightSwitch && newEnergyIndicatorLightSwitch.length() > 0) { // 新能源
			int newEnergyLen = newEnergyIndicatorLightSwitch.length();

			setLightStyle(batteryCharge, R.mipmap.battery_charge, R.mipmap.battery_charge_on, newEnergyIndicatorLightSwitch, newEnergyLen, 7);
			setLightStyle(faultSystem, R.mipmap.fault_system, R.mipmap.fault_system_on, newEnergyIndicatorLightSwitch, newEnergyLen, 6);
		}
	}

	/**
	 * dashBoard must not be null. The three refreshers touch separate views. If gear parsing
	 * throws, the station text and lights have already been updated.
	 */
	public void invalidate(DashBoard dashBoard) {
		String preNextStnName = dashBoard.getPreNextStnName();
		String traditionalIndicatorLightSwitch = dashBoard.getTraditionalIndicatorLightSwitch();
		String newEnergyIndicatorLightSwitch = dashBoard.getNewEnergyIndicatorLightSwitch();
		String gearsStatus = dashBoard.getGearsStatus();
		refreshPreNextStn(preNextStnName);
		refreshLight(traditionalIndicatorLightSwitch, newEnergyIndicatorLightSwitch);
		refreshGear(gearsStatus);
	}
}
