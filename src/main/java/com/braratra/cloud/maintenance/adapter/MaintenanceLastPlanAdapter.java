/*
 * Feeds the scheduled inspection plan table, a list whose columns scroll sideways. Each
 * MaintenancePlan row becomes one CustomHSListViewCell. Cells are reused through the standard
 * convertView, not a position map. On every bind the ten column strings are rebuilt and handed to
 * the cell in one call.
 */
package com.braratra.cloud.maintenance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewAdapter;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.entity.MaintenanceLastPlan;

import java.util.List;

/**
 * @Description 定检计划适配器
 */
public class MaintenanceLastPlanAdapter extends CustomHSListViewAdapter<MaintenanceLastPlan> {
	
	public MaintenanceLastPlanAdapter(Context context, List<MaintenanceLastPlan> list) {
		super(context, list);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A new cell is built only when the list has no view to recycle. It takes its column count
		// and fixed-column settings from the inherited adapter fields.
		if (convertView == null) {
			convertView = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber, fixColumnWidth, showItemInScreen);
		}
		
		MaintenanceLastPlan data = (MaintenanceLastPlan) getItem(position);
		
		// The array length comes from getColumnNumber(), but indices 0 to 9 are always written, so
		// the column count must be at least 10.
		String[] mColValues = new String[getColumnNumber()];
		mColValues[0] = CommonUtil.stringToEmpty(data.getLicPltNo());
		// Column 0 ends up as the licence plate when CommonUtil.isShowVehicleNo() is true and the
		// internal vehicle code otherwise. This overrides the value set just above.
		if(CommonUtil.isShowVehicleNo()) {
			mColValues[0] = CommonUtil.stringToEmpty(data.getLicPltNo());
		} else {
			mColValues[0] = CommonUtil.stringToEmpty(data.getCarInCd());
		}
		// Numeric fields go through String.valueOf and text fields through
		// CommonUtil.stringToEmpty before they reach the cell.
		mColValues[1] = String.valueOf(data.getTotalMile());
		mColValues[2] = CommonUtil.stringToEmpty(data.getLastMaintenDate());
		mColValues[3] = String.valueOf(data.getLastMaintenMile());
		mColValues[4] = CommonUtil.stringToEmpty(data.getMaintenCgy());
		mColValues[5] = CommonUtil.stringToEmpty(data.getPlanMaintenDate());
		mColValues[6] = String.valueOf(data.getPlanMaintenMile());
		mColValues[7] = String.valueOf(data.getRemainMile());
		mColValues[8] = String.valueOf(data.getRemainTime());
		mColValues[9] = CommonUtil.stringToEmpty(data.getPartsCode());
		((CustomHSListViewCell) convertView).setColumnValues(mColValues);
		
		return convertView;
	}
}
