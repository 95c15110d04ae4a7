/*
 * Fills the maintenance vehicle list, one row per MaintenancePlan. Each row shows the vehicle, its
 * line, the planned mileage and the planned date. Rows are built once per position, coloured by
 * parity and stored in the inherited map. Later binds for the same position take the stored row
 * and the holder in its tag back, ignoring convertView. The line column shows either the plan's
 * own line name or a line name read from the local cache; showCacheLineName switches between them.
 */
package com.braratra.cloud.maintenance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.MaintenancePlan;

import java.util.List;

/** 
 * @Description 车辆列表适配器
 */
public class MaintenanceVehicleListAdapter extends BaseListAdapter {

	/**
	 * Views of the row being bound; each call replaces it.
	 */
	private ViewHolder holder;
	
	/**
	 * Starts false, so the plan's own line name is shown until showCacheLineName(true) is called.
	 */
	private boolean isShowCacheLineName;// 是否显示本地缓存线路名称
	/**
	 * Read once from CacheManage when the adapter is created. Later changes to the cached line do
	 * not reach this adapter.
	 */
	private String cacheLineName;// 本地缓存线路名称
	
	public MaintenanceVehicleListAdapter(Context context, List<MaintenancePlan> list) {
		super(context, list);
		
		this.isShowCacheLineName = false;
		this.cacheLineName = CacheManage.getLine().getName();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_vehicle_list, null);
			holder = new ViewHolder();
			holder.vehicleNoTV = (TextView)convertView.findViewById(R.id.maintenance_vehicle_list_vehicleNo);
			holder.lineTV = (TextView)convertView.findViewById(R.id.maintenance_vehicle_list_line);
			holder.planMileageTV = (TextView)convertView.findViewById(R.id.maintenance_vehicle_list_plan_mileage);
			holder.planTimeTV = (TextView)convertView.findViewById(R.id.maintenance_vehicle_list_plan_time);
			
			// Colour is chosen only when the row is built: even positions are white, odd ones use
			// the alternate colour.
			if(position%2 == 0){// 偶数行
				convertView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.white));
			} else {
				convertView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.fault_list_bg));
			}
			convertView.setTag(holder);
			map.put(position, convertView);
		} else {
			convertView = map.get(position);
			holder = (ViewHolder)convertView.getTag();
		}
		
		MaintenancePlan maintenethVehicle = (MaintenancePlan) list.get(position);
		// Checked on each bind: plate number when CommonUtil.isShowVehicleNo() is true, internal
		// vehicle code otherwise.
		if(CommonUtil.isShowVehicleNo()) {
			holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(maintenethVehicle.getLicPltNo()));
		} else {
			holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(maintenethVehicle.getCarInCd()));
		}
		String lineName = CommonUtil.stringToEmpty(maintenethVehicle.getLineName());
		// When the flag is on, every row shows the same cached line name, whatever line its plan
		// carries.
		if(isShowCacheLineName) {
			lineName = cacheLineName;
		}
		holder.lineTV.setText(lineName);
		// The planned mileage and date both go through CommonUtil.stringToEmpty.
		holder.planMileageTV.setText(CommonUtil.stringToEmpty(maintenethVehicle.getPlanMaintenMile()));
		holder.planTimeTV.setText(CommonUtil.stringToEmpty(maintenethVehicle.getPlanMaintenDate()));
		
		return convertView;
	}
	
	/**
	 * 是否显示本地缓存线路名称
	 * @param isShow   true：显示本地缓存线路，false：不显示本地缓存线路
	 */
	public void showCacheLineName(boolean isShow) {
		// Only stores the flag. Rows show the change the next time bindView runs for them.
		this.isShowCacheLineName = isShow;
	}
	
	class ViewHolder {
		TextView vehicleNoTV;
		TextView lineTV;
		TextView planMileageTV;
		TextView planTimeTV;
	}
}
