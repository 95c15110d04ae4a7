/*
 * Lists fault records with a vehicle identifier, fault type name and record time, on rows of
 * alternating color. Views are cached by position in the base class's map. Each position is
 * therefore inflated and colored once and then reused on later binds.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.Fault;

import java.util.List;

public class FaultListAdapter extends BaseListAdapter{

	public FaultListAdapter(Context context, List<Fault> list) {
		super(context, list);
	}

	private ViewHolder holder;
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null){
			/** 首次加载实例化对象 **/
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fault_list, null);
			holder = new ViewHolder();
			holder.vehicleNoTV = (TextView) convertView.findViewById(R.id.fault_list_vehicleNo);
			holder.faultTypeTV = (TextView) convertView.findViewById(R.id.fault_list_type);
			holder.timeTV = (TextView) convertView.findViewById(R.id.fault_list_time);
			// The stripe is chosen from the position when the view is inflated and stays with the
			// cached view: position 0 is white, position 1 uses fault_list_bg, position 2 is white
			// again, and so on.
			if (position%2==0) {
				convertView.setBackgroundColor(CommonUtil.getResourceColor(context,R.color.white));
			}else{
				convertView.setBackgroundColor(CommonUtil.getResourceColor(context,R.color.fault_list_bg));
			}
			convertView.setTag(holder);
			map.put(position, convertView);
		}else {
			convertView = (View) map.get(position);
			holder = (ViewHolder) convertView.getTag();
		}

		Fault fault = (Fault) list.get(position);
		// The plate number is shown when CommonUtil.isShowVehicleNo is true, and the car id
		// otherwise.
		if(CommonUtil.isShowVehicleNo())
			holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(fault.getLicPltNo()));
		else
		holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(fault.getCarId()));
		holder.faultTypeTV.setText(CommonUtil.stringToEmpty(fault.getEcuMftName()));
		holder.timeTV.setText(CommonUtil.stringToEmpty(fault.getRcrdTime()));
		return convertView;
	}

	class ViewHolder{
		TextView vehicleNoTV;
		TextView faultTypeTV;
		TextView timeTV;
	}

}
