/*
 * Binds a list of drive-trajectory records to rows that show time, direction, address and speed,
 * and highlights one selected row. Each row view is built once per position and kept in the
 * inherited map, so later binds reuse it and getView(int) can hand that same view to callers.
 * Tapping the address of a row whose record has no address reports that row's position to the
 * registered internal click listener. setSelectItem only stores the index, so callers must refresh
 * the list for the highlight to move.
 */
package com.braratra.cloud.maintenance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.DriveTrajectory;

import java.util.List;

/**
 * 监控地图轨迹适配器
 */
public class MonitorMapTrajListAdapter extends BaseListAdapter {
    
	/**
	 * Position of the highlighted row; -1 matches no position, so no row is highlighted until one
	 * is set.
	 */
	private int selectItem = -1;
	private onInternalClickListener internalClickListener;
	public MonitorMapTrajListAdapter(Context context, List<DriveTrajectory> list) {
		super(context, list);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}
	
	/**
	 * Returns the row view that bindView cached for this position, so callers can reach a row
	 * directly.
	 */
	public View getView(int position) {
		return map.get(position);
	}
	
	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// convertView is ignored: each position gets its own inflated view on its first bind, and
		// every later bind reuses that view.
		if (map.get(position) == null) {
			final int positonTemp = position;
			view = LayoutInflater.from(context).inflate(R.layout.item_monitor_map_traj, null);
			holder = new ViewHolder();
			holder.timeTV = (TextView) view.findViewById(R.id.monitor_map_list_time);
			holder.directionTV = (TextView) view.findViewById(R.id.monitor_map_list_direction);
			holder.addressTV = (TextView) view.findViewById(R.id.monitor_map_list_address);
			// The address starts as an underlined, link-coloured, clickable label; the branch
			// below strips this when a real address exists.
			holder.addressTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.addressTV.setTextColor(CommonUtil.getResourceColor(context, R.color.link));
			holder.addressTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null != internalClickListener ) {
						// Only the position is passed and the other arguments are null, so
						// listeners must look up the record themselves.
						internalClickListener.OnClickListener(null, null, positonTemp, null);
					}
				}
			});
			holder.speedTV = (TextView) view.findViewById(R.id.monitor_map_list_speed);
			view.setTag(holder);
			map.put(position, view);
		} else {
			view = map.get(position);
			holder = (ViewHolder) view.getTag();
		}
		
		DriveTrajectory traj = (DriveTrajectory) list.get(position);
		
		String address = traj.getAddress();
		// An empty address shows a prompt text and keeps the link styling; a present address is
		// shown as plain grey text with its click handler removed.
		if (CommonUtil.checkStringEmpty(address)) {
			address = "查看详细地址";
		} else {
			holder.addressTV.setTextColor(CommonUtil.getResourceColor(context, R.color.font_gray));
			holder.addressTV.getPaint().setFlags(0);
			holder.addressTV.setOnClickListener(null);
		}
		
		holder.timeTV.setText(traj.getRcrdTime());
		holder.directionTV.setText(String.valueOf(traj.getLoDrc()));
		holder.addressTV.setText(address);
		holder.speedTV.setText(String.valueOf(traj.getSpdOfMotVhi()));
		if (getSelectItem() == position) {
			view.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.title));
        } else {
        	view.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.white));
        }
		return view;
	}
	
	class ViewHolder {
		TextView timeTV;
		TextView directionTV;
		TextView addressTV;
		TextView speedTV;
	}

	public void setOnInternalClickListener(onInternalClickListener internalClickListener) {
		this.internalClickListener = internalClickListener;
	}

	private ViewHolder holder;
}
