/*
 * Fills a grid with one cell per behavior type, showing its name and total count. Cell views are
 * cached by position in the base class's map. The first bind of a position inflates a view and
 * tags it with a holder; later binds fetch that same view and ignore convertView.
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
import com.braratra.cloud.entity.BehaviorDetailStatisBean;

import java.util.List;

/**
 * 不安全驾驶行为统计item中显示的每种行为统计数据
 */
public class BehaviorStatisticsGridAdapter extends BaseListAdapter {

	public BehaviorStatisticsGridAdapter(Context context, List<BehaviorDetailStatisBean> list) {
		super(context, list);
	}

	/**
	 * This is only a scratch slot for the current bind and is overwritten on each call.
	 */
	private ViewHolder holder;

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null){
			/** 首次加载实例化对象 **/
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_behavior_statistics, null);
			holder = new ViewHolder();
			holder.txvBehaviorName = (TextView) convertView.findViewById(R.id.txv_behavior_name);
			holder.txvBehaviorCount = (TextView) convertView.findViewById(R.id.txv_behavior_count);
			convertView.setTag(holder);
			map.put(position, convertView);
		}else {
			convertView = (View) map.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		
		//数据赋值
		BehaviorDetailStatisBean detailStatisBean = (BehaviorDetailStatisBean) list.get(position);
		holder.txvBehaviorName.setText(CommonUtil.stringToEmpty(detailStatisBean.getDrvSctBhv()));
		holder.txvBehaviorCount.setText(String.valueOf(detailStatisBean.getTotalNum()));

		return convertView;
	}

	/**
	 * Holds the two text views, which are found once when the view is inflated so later binds skip
	 * the lookups.
	 */
	class ViewHolder {
		TextView txvBehaviorName;
		TextView txvBehaviorCount;
	}


}
