/*
 * Shows a fault ranking by vehicle, with rank, vehicle identifier, total count, and the counts of
 * serious and normal faults. Row views are cached by position in the base class's map and tagged
 * with a holder. Both the rank shown and its style come from each record's own rank field, not
 * from the row position.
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
import com.braratra.cloud.entity.FaultRank;

import java.util.List;

/**
 * 安全管理-故障排行榜
 */

public class SafetyFaultRankAdapter extends BaseListAdapter{
	
	public SafetyFaultRankAdapter(Context context, List<FaultRank> list) {
		super(context, list);
	}
	
	private ViewHolder holder;
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null){
			/** 首次加载实例化对象 **/
			convertView = LayoutInflater.from(context).inflate(R.layout.item_safty_fault_rank, null);
			holder = new ViewHolder();
			holder.rankTV = (TextView) convertView.findViewById(R.id.listView_rank);
			holder.vehicleNoTV = (TextView) convertView.findViewById(R.id.listView_vehicleNo);
			holder.faultCountTV = (TextView) convertView.findViewById(R.id.listView_faultCount);
			holder.hugeFaultCountTV = (TextView) convertView.findViewById(R.id.listView_hugeFaultCount);
			holder.normalFaultCountTV = (TextView) convertView.findViewById(R.id.listView_normalFaultCount);
			convertView.setTag(holder);
			map.put(position, convertView);
		}else {
			convertView = (View) map.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		
		//数据赋值
		FaultRank faultRank = (FaultRank) list.get(position);

        // The rank is read from the record, so a row shows it even when it differs from position
        // plus one.
        int rank = faultRank.getRank();
        holder.rankTV.setText(String.valueOf(rank));

        int itemBgColor,rankBgColor,rankTextColor;
        // getRankStyle is indexed from zero, so the one-based rank is shifted down by one: rank 1
        // uses index 0, the first-place style, and rank 3 uses index 2.
        int[] itemStyle = CommonUtil.getRankStyle(context, rank - 1);
        itemBgColor = itemStyle[0];
        rankBgColor = itemStyle[1];
        rankTextColor = itemStyle[2];
        convertView.setBackgroundResource(itemBgColor);
        holder.rankTV.setBackgroundResource(rankBgColor);
        holder.rankTV.setTextColor(rankTextColor);

        
        // The plate number is shown when CommonUtil.isShowVehicleNo is true, and the car code
        // otherwise.
        if(CommonUtil.isShowVehicleNo())
        	holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(faultRank.getLicPltNo()));
        else 
        	holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(faultRank.getCarInCd()));
        
        holder.faultCountTV.setText(String.valueOf(faultRank.getTotal()));
        holder.hugeFaultCountTV.setText(String.valueOf(faultRank.getSerious()));
        holder.normalFaultCountTV.setText(String.valueOf(faultRank.getNormal()));
        return convertView;
	}
	
	class ViewHolder{
		TextView rankTV;
		TextView vehicleNoTV;
		TextView faultCountTV;
		TextView hugeFaultCountTV;
		TextView normalFaultCountTV;
	}

}
