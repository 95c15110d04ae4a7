/*
 * Lists diagnosis messages as plain text rows, one string per position.
 */
package com.braratra.cloud.maintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;

import java.util.List;

/**
 * 车辆诊断适配器
 */
public class VehicleAnalysisListAdapter extends BaseListAdapter {

	public VehicleAnalysisListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Each position inflates its own row once and caches it in the inherited map; convertView
		// is not used, so later binds only reset the text.
		if (map.get(position) == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_vehicle_analysis_list, null);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.vehicle_analysis_list_textView);
			view.setTag(holder);
			map.put(position, view);
		} else {
			view = map.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// The list is raw-typed, so each element is cast to String, and a non-string entry fails
		// here.
		String msg = (String) list.get(position);
		holder.textView.setText(msg);
		return view;
	}

	class ViewHolder {
		TextView textView;
	}

	private ViewHolder holder;
}
