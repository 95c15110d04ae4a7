/*
 * Lists cameras by name and sets each row's background from its state: the selected camera gets
 * the focus shape, other online cameras get the normal shape, and offline or null entries get the
 * disabled shape.
 */
package com.braratra.cloud.maintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.ViewHolder;

import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends BaseListAdapter<CameraInfo> {

	public VideoListAdapter(Context context, List<CameraInfo> list) {
		super(context, list);
	}

	/**
	 * -1 matches no position, so no row is focused until setSelected is called.
	 */
	private int selected = -1;

	public void setSelected(int position) {
		selected = position;
		this.notifyDataSetChanged();
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Unlike the position-cached adapters, rows are recycled through convertView, so each
		// branch below sets the background again to clear a previous row's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_list, null);
		}
		TextView txvVideoName = ViewHolder.get(convertView,
				R.id.txv_video_name);
		LinearLayout linearItem = ViewHolder.get(convertView,
				R.id.linear_item);
		CameraInfo cameraInfo = list.get(position);
		if (null != cameraInfo) {
			txvVideoName.setText(cameraInfo.name);
		}

		// Selection overrides online state: a selected offline camera is still shown as focused.
		if (selected == position) {
			linearItem.setBackgroundResource(R.drawable.shape_video_focus);
		} else {
			if (null != cameraInfo && cameraInfo.isOnline) {
				linearItem.setBackgroundResource(R.drawable.shape_video_normal);
			} else {
				linearItem
						.setBackgroundResource(R.drawable.shape_video_disable);
			}
		}
		return convertView;
	}

}
