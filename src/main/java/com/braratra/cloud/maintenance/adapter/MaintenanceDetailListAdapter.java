/*
 * Fills the maintenance record list, one row per record, with date, category, cost and mileage.
 * The inherited map keeps one built row per position. The first bind for a position inflates the
 * layout, finds the text views, colours the background and stores the row with its holder as tag.
 * Later binds for that position take the stored row back from the map, so the convertView passed
 * in is not used. Every bind then rewrites all four texts from the record at that position.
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
import com.braratra.cloud.entity.MaintenanceRecord;

import java.util.List;

/** 
 * @Description 维保保养详情列表适配器
 */
public class MaintenanceDetailListAdapter extends BaseListAdapter {
	
	/**
	 * Holder of the row being bound right now; it is replaced on every call, so it only means
	 * something inside bindView.
	 */
	private ViewHolder holder;
	
	public MaintenanceDetailListAdapter(Context context, List list) {
		super(context, list);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_detail_list, null);
			holder = new ViewHolder();
			holder.dateTV = (TextView)convertView.findViewById(R.id.maintenance_detail_list_date);
			holder.maintenanceTypeTV = (TextView)convertView.findViewById(R.id.maintenance_detail_list_type);
			holder.maintenanceCostTV = (TextView)convertView.findViewById(R.id.maintenance_detail_list_cost);
			holder.maintenanceMileageTV = (TextView)convertView.findViewById(R.id.maintenance_detail_list_mileage);
			
			// Runs only when the row is first built, so the colour stays with the position:
			// position 0 is white, position 3 uses the alternate list colour.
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
		
		MaintenanceRecord mr = (MaintenanceRecord) list.get(position);
        holder.dateTV.setText(CommonUtil.stringToEmpty(mr.getMaintenDate()));
        // The category text is set to red on every bind, not just when the row is built.
        holder.maintenanceTypeTV.setTextColor(CommonUtil.getResourceColor(context, R.color.red));
        holder.maintenanceTypeTV.setText(CommonUtil.stringToEmpty(mr.getMaintenCgy()));
        // Fee and mileage are joined as raw values, so a fee of 350 shows as ￥350 and a mileage of
        // 12000 as 12000KM.
        holder.maintenanceCostTV.setText("￥" + mr.getMaintenFee());
        holder.maintenanceMileageTV.setText(mr.getMaintenMile() + "KM");
		return convertView;
	}
	
	class ViewHolder {
		TextView dateTV;
		TextView maintenanceTypeTV;
		TextView maintenanceCostTV;
		TextView maintenanceMileageTV;
	}
}
