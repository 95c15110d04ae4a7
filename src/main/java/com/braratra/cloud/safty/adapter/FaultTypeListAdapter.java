/*
 * Shows a ranked list of fault types with rank, type name, count, percentage and a line-average
 * value. Cached views for each position come from the base class's map. Each bind restyles the row
 * with CommonUtil.getRankStyle and sets the rank label to position plus one, so the list must
 * already be in rank order.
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
import com.braratra.cloud.entity.FaultTypeRank;

import java.util.List;

public class FaultTypeListAdapter extends BaseListAdapter{

	/**
	 * This flag is read only when a position's view is first created, so setHiddenLineAvg must be
	 * called before rows are first bound. Rows already cached keep their line-average view as it
	 * was.
	 */
	private boolean hiddenLineAvg=false;

	public FaultTypeListAdapter(Context context, List<FaultTypeRank> list) {
		super(context, list);
	}

	private ViewHolder holder;
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null){
			/** 首次加载实例化对象 **/
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fault_type_list, null);
			holder = new ViewHolder();
			holder.rankTV = (TextView) convertView.findViewById(R.id.fault_type_list_rank);
			holder.faultTypeNameTV = (TextView) convertView.findViewById(R.id.fault_type_list_typeName);
			holder.faultCountTV = (TextView) convertView.findViewById(R.id.fault_type_list_count);
			holder.percentTV = (TextView) convertView.findViewById(R.id.fault_type_list_percent);
			holder.lineAvgTV= (TextView) convertView.findViewById(R.id.fault_type_list_lineAvg);
			if (hiddenLineAvg){
				holder.lineAvgTV.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
			map.put(position, convertView);
		}else {
			convertView = (View) map.get(position);
			holder = (ViewHolder) convertView.getTag();
		}

		FaultTypeRank faultTypeRank = (FaultTypeRank) list.get(position);
		// 获取排名样式
		int[] showStyle = CommonUtil.getRankStyle(context, position);
		// The style array is read as row background resource, rank label background resource and
		// rank text color, in that order. Position 0 gets the first-place style and shows rank
		// "1".
		convertView.setBackgroundResource(showStyle[0]);
		holder.rankTV.setBackgroundResource(showStyle[1]);
		holder.rankTV.setTextColor(showStyle[2]);
		holder.rankTV.setText(String.valueOf(position+1));
		holder.faultTypeNameTV.setText(String.valueOf(faultTypeRank.getEcuMftName()));
		holder.faultCountTV.setText(String.valueOf(faultTypeRank.getEcuMftCount()));
		holder.percentTV.setText(String.valueOf(faultTypeRank.getPerVal()));
		holder.lineAvgTV.setText(String.valueOf(faultTypeRank.getLineAvgVal()));
		return convertView;
	}

	class ViewHolder{
		TextView rankTV;
		TextView faultTypeNameTV;
		TextView faultCountTV;
		TextView percentTV;
		TextView lineAvgTV;
	}

	public void setHiddenLineAvg(boolean hiddenLineAvg) {
		this.hiddenLineAvg = hiddenLineAvg;
	}

}
