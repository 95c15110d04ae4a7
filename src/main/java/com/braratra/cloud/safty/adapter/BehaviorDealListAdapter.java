/*
 * Binds each driving-behavior record to a row showing the driver, a vehicle identifier, the
 * behavior name, the record time and the deal field, with a delete icon on each row. A row view is
 * inflated only when no recycled view is passed in. Every bind looks up the child views again and
 * re-reads the record at that position.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.Behavior;

import java.util.List;

public class BehaviorDealListAdapter extends BaseListAdapter<Behavior>{

	
	public BehaviorDealListAdapter(Context context, List<Behavior> list) {
		super(context, list);
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_behavior_deal, null);
		
		TextView driverTV = (TextView) convertView.findViewById(R.id.behavior_list_driver);
		TextView vehicleNoTV = (TextView) convertView.findViewById(R.id.behavior_list_vehicleNo);
		TextView behaviorNameTV = (TextView) convertView.findViewById(R.id.behavior_list_behaviorName);
		TextView timeTV = (TextView) convertView.findViewById(R.id.behavior_list_time);
		TextView txvDeal = (TextView) convertView.findViewById(R.id.txv_deal);
		ImageView imgDeal = (ImageView) convertView.findViewById(R.id.img_del);

		// A new listener is attached on every bind, so on a recycled row the icon acts on the
		// position the row now shows. The tap passes that position to the base class's remove.
		imgDeal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				remove(position);
			}
		});

		Behavior behavior = list.get(position);
		// CommonUtil.isShowVehicleNo decides what fills the vehicle column: the plate number when
		// it is true, and the car code otherwise.
		if(CommonUtil.isShowVehicleNo())
			vehicleNoTV.setText(CommonUtil.stringToEmpty(behavior.getLicPltNo()));
		else 
			vehicleNoTV.setText(CommonUtil.stringToEmpty(behavior.getCarInCd()));
		driverTV.setText(CommonUtil.stringToEmpty(behavior.getDrvName()));
		behaviorNameTV.setText(CommonUtil.stringToEmpty(behavior.getDrvSctBhv()));
		timeTV.setText(CommonUtil.stringToEmpty(behavior.getRcrdTime()));
		txvDeal.setText(CommonUtil.stringToEmpty(behavior.getIsDeal()));
		return convertView;
	}

}
