/*
 * Fills the quick-check vehicle fault list from MaintenanceExaminReport items, one row per
 * vehicle. Each row shows the vehicle, its line, the last check time, the total fault count and
 * the unresolved count. Rows are built once per position and then kept in the inherited map. A
 * later bind for the same position takes the stored row and the holder in its tag back from the
 * map, ignoring convertView. The texts are refreshed on every bind, so changes to the report list
 * show once rows are bound again.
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
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.MaintenanceExaminReport;

import java.util.List;

/** 
 * @Description 维保快检车辆故障列表适配器
 */
public class MaintenanceExaminVehicleFaultAdapter extends BaseListAdapter {
	
	/**
	 * Holds the views of the row currently being bound; each call overwrites it.
	 */
	private ViewHolder holder;
	
	public MaintenanceExaminVehicleFaultAdapter(Context context, List list) {
		super(context, list);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A position with no stored row gets a freshly inflated layout; the background is chosen
		// only at this point and so stays fixed for that position.
		if(map.get(position) == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_examin_vehicle_fault_list, null);
			holder = new ViewHolder();
			holder.vehicleNoTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehichle_fatult_list_vehicleNo);
			holder.lineNameTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehichle_fatult_list_line);
			holder.lastExaminTimeTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehichle_fatult_list_lastExamin);
			holder.totalFaultTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehichle_fatult_list_totalFault);
			holder.unResolveTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehichle_fatult_list_unResolve);
			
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
		
		MaintenanceExaminReport mer = (MaintenanceExaminReport) list.get(position);
		// Checked on each bind: the vehicle column shows the licence plate when
		// CommonUtil.isShowVehicleNo() is true and the internal vehicle code otherwise.
		if(CommonUtil.isShowVehicleNo()) {
			holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(mer.getLicPltNo()));
		} else {
			holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(mer.getCarInCd()));
		}
		holder.lineNameTV.setText(CommonUtil.stringToEmpty(mer.getLineName()));
		holder.lastExaminTimeTV.setText(CommonUtil.stringToEmpty(mer.getExamTime()));
		holder.totalFaultTV.setText(String.valueOf(mer.getMftTotal()));
		// Unresolved is the total minus the resolved count, e.g. 7 faults with 3 resolved shows 4.
		holder.unResolveTV.setText(String.valueOf(mer.getMftTotal()-mer.getResolve()));
		return convertView;
	}
	
	class ViewHolder {
		TextView vehicleNoTV;
		TextView lineNameTV;
		TextView lastExaminTimeTV;
		TextView totalFaultTV;
		TextView unResolveTV;
	}
}
