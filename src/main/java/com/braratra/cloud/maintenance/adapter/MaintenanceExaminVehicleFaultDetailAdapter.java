/*
 * Fills the fault detail list of one checked vehicle, one row per MaintenanceExaminReportDetail.
 * Each row shows the ECU, the fault type, the analysis and the suggested solution. The first bind
 * for a position inflates and colours the row, then stores it in the inherited map with its holder
 * as tag. Later binds for that position take it back from the map instead of using convertView.
 * Every bind passes all four texts through CommonUtil.stringToEmpty before setting them.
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
import com.braratra.cloud.entity.MaintenanceExaminReportDetail;

import java.util.List;

/** 
 * @Description 维保快检车辆故障详情列表适配器
 */
public class MaintenanceExaminVehicleFaultDetailAdapter extends BaseListAdapter {
	
	/**
	 * Holds the views of the row being bound; each call replaces it.
	 */
	private ViewHolder holder;
	
	public MaintenanceExaminVehicleFaultDetailAdapter(Context context, List list) {
		super(context, list);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_examin_vehicle_fault_detail_list, null);
			holder = new ViewHolder();
			holder.ecuTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehicle_fault_detail_list_ecu);
			holder.faultInfoTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehicle_fault_detail_list_faultInfo);
			holder.faultAnalysisTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehicle_fault_detail_list_analysis);
			holder.solutionTV = (TextView)convertView.findViewById(R.id.maintenance_examin_vehicle_fault_detail_list_solution);
			
			// Even positions are white and odd ones use the alternate colour. This is set once
			// when the row is built, so it stays with the position.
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
		
		// The list items must be MaintenanceExaminReportDetail objects, because this cast is not
		// checked.
		MaintenanceExaminReportDetail merd = (MaintenanceExaminReportDetail) list.get(position);
        holder.ecuTV.setText(CommonUtil.stringToEmpty(merd.getEcuMftName()));
        holder.faultInfoTV.setText(CommonUtil.stringToEmpty(merd.getMftTypeName()));
        holder.faultAnalysisTV.setText(CommonUtil.stringToEmpty(merd.getMftAnl()));
        holder.solutionTV.setText(CommonUtil.stringToEmpty(merd.getSolutionPlan()));
		return convertView;
	}
	
	class ViewHolder {
		TextView ecuTV;
		TextView faultInfoTV;
		TextView faultAnalysisTV;
		TextView solutionTV;
	}
}
