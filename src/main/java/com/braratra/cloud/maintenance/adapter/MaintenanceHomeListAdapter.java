/*
 * Fills the maintenance home list with inspection entries. Each entry has an icon, a name and a
 * description given as resource ids, plus an optional numeric result. A row is inflated once per
 * position and stored in the inherited map with its holder as tag. Later binds for the same
 * position take the stored row back, and the passed convertView is not used. Unlike the other
 * lists here, rows get no alternating background.
 */
package com.braratra.cloud.maintenance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.Inspection;

import java.util.List;

public class MaintenanceHomeListAdapter extends BaseListAdapter {
	/**
	 * Views of the row being bound; each call overwrites this holder.
	 */
	private ViewHolder holder;
	
	public MaintenanceHomeListAdapter(Context context, List<Inspection> list) {
		super(context, list);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_inspection_list, null);
			holder = new ViewHolder();
			holder.inspectionImage = (ImageView)convertView.findViewById(R.id.inspection_image);
			holder.inspectionNameTV = (TextView)convertView.findViewById(R.id.inspection_name);
			holder.inspectionDescTV = (TextView)convertView.findViewById(R.id.inspection_desc);
			holder.inspectionResultTV = (TextView)convertView.findViewById(R.id.inspection_result);
			
			convertView.setTag(holder);
			map.put(position, convertView);
		} else {
			convertView = map.get(position);
			holder = (ViewHolder)convertView.getTag();
		}
		
		Inspection inspection = (Inspection) list.get(position);
		// The image, name and description are resource ids. The name and description are resolved
		// to text through CommonUtil.getResourceString with this adapter's context.
		holder.inspectionImage.setImageResource(inspection.getImageId());
		holder.inspectionNameTV.setText(CommonUtil.getResourceString(context, inspection.getNameId()));
		holder.inspectionDescTV.setText(CommonUtil.getResourceString(context, inspection.getDescId()));
		// A negative result hides the result text entirely (GONE, so it takes no space). A result
		// of 0 or more shows as a number, e.g. 0 shows "0".
		if(inspection.getResult() >= 0) {
			holder.inspectionResultTV.setText(String.valueOf(inspection.getResult()));
			holder.inspectionResultTV.setVisibility(View.VISIBLE);
		} else {
			holder.inspectionResultTV.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView inspectionImage;
		TextView inspectionNameTV;
		TextView inspectionDescTV;
		TextView inspectionResultTV;
	}
}
