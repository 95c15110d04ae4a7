/*
 * Lists per-vehicle unsafe-driving statistics: plate number, driver names, and the total, handled
 * and unhandled counts. Tapping a row expands a nested grid of per-behavior counts built with
 * BehaviorStatisticsGridAdapter, and tapping again collapses it. Each bind first resets the row to
 * collapsed with the down arrow, so the expanded state lives only on the view until it is bound
 * again.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.common.view.gridview.GridViewForScrollView;
import com.braratra.cloud.entity.BehaviorDetailStatisBean;
import com.braratra.cloud.entity.BehaviorStatisticsBean;

import java.util.List;

/**
 * 不安全驾驶行为统计
 */
public class BehaviorStatisticsListAdapter extends BaseListAdapter {

	public BehaviorStatisticsListAdapter(Context context, List<BehaviorStatisticsBean> list) {
		super(context, list);

	}

	private ViewHolder holder;
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_behavior_statistics, null);
		// Child views are fetched through the common ViewHolder helper, not through the holder
		// field declared in this class.
		TextView txv_car_no = ViewHolder.get(convertView, R.id.txv_car_no);
		TextView txv_driver = ViewHolder.get(convertView, R.id.txv_driver);
		TextView txv_total_behavior_count = ViewHolder.get(convertView, R.id.txv_total_behavior_count);
		TextView txv_done_behavior_count = ViewHolder.get(convertView, R.id.txv_done_behavior_count);
		TextView txv_undo_behavior_count = ViewHolder.get(convertView, R.id.txv_undo_behavior_count);
		// The divider, grid and arrow are final because the click listener switches all three
		// together.
		final LinearLayout spline = ViewHolder.get(convertView, R.id.spline);
		final GridViewForScrollView grid_behavior = ViewHolder.get(convertView, R.id.grid_behavior);
		final ImageView img_ext = ViewHolder.get(convertView,R.id.img_ext);
		RelativeLayout relative_item = ViewHolder.get(convertView, R.id.relative_item);

		// The click listener captures this record, so the grid it builds shows the details of the
		// record bound at this position.
		final BehaviorStatisticsBean behavior = (BehaviorStatisticsBean) list.get(position);
		grid_behavior.setVisibility(View.GONE);
		spline.setVisibility(View.GONE);
		img_ext.setImageResource(R.mipmap.ic_slide_down);
		// The listener is replaced on every bind, so on a recycled view it refers to the current
		// record and to this view's own grid, divider and arrow.
		relative_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Visibility is toggled on the view itself; bindView collapses every row it binds.
				if(grid_behavior.getVisibility() == View.VISIBLE){
					grid_behavior.setVisibility(View.GONE);
					spline.setVisibility(View.GONE);
					img_ext.setImageResource(R.mipmap.ic_slide_down);
				}else {
					grid_behavior.setVisibility(View.VISIBLE);
					spline.setVisibility(View.VISIBLE);
					img_ext.setImageResource(R.mipmap.ic_slide_up);
					// A new grid adapter is built on every expand; with no details the grid is cleared.
					List<BehaviorDetailStatisBean> details = behavior.getDetailStatis();
					if(details!=null && details.size()>0){
						BehaviorStatisticsGridAdapter adapter = new BehaviorStatisticsGridAdapter(context,details);
						grid_behavior.setAdapter(adapter);
					}else {
						grid_behavior.setAdapter(null);
					}

				}
			}
		});

		if(behavior!=null){

			if(CommonUtil.isShowVehicleNo())
				txv_car_no.setText(CommonUtil.stringToEmpty(behavior.getLicPltNo()));
			else
				txv_car_no.setText(CommonUtil.stringToEmpty(behavior.getLicPltNo()));// 车牌号

			// A null or empty driver-name string is shown as "-", because TextUtils.isEmpty covers
			// both cases.
			if (!TextUtils.isEmpty(behavior.getDrvNames())) {
				txv_driver.setText(behavior.getDrvNames());
			} else {
				txv_driver.setText("-");
			}

			txv_total_behavior_count.setText(String.valueOf(behavior.getTotalNum()));
			txv_done_behavior_count.setText(String.valueOf(behavior.getDealNum()));
			txv_undo_behavior_count.setText(String.valueOf(behavior.getUndealNum()));
		}

		return convertView;

	}
}
