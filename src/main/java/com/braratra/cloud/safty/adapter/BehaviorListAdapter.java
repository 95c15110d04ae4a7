/*
 * Lists driving-behavior records and, in deal state, shows a check box on each row, with the
 * checked states kept in a map keyed by row position. bindView fills the row fields, shows or
 * hides the box according to isDealState, and restores its checked state from the map. Positions
 * that were never recorded default to unchecked. The map can be read or replaced from outside, so
 * a caller can collect or reset the checked positions.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.Behavior;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BehaviorListAdapter extends BaseListAdapter<Behavior> {

	private boolean isDealState = false;
	/**
	 * Keys are list positions, not records, so an entry stays with its position if the list is
	 * reordered or shortened.
	 */
	private Map<Integer,Boolean> checked = new HashMap<Integer, Boolean>();
	public BehaviorListAdapter(Context context, List<Behavior> list) {
		super(context, list);
	}
	
	public void setChecked(Map<Integer, Boolean> checked) {
		this.checked = checked;
	}

	public Map<Integer, Boolean> getChecked() {
		return checked;
	}

	public boolean isDealState() {
		return isDealState;
	}

	/**
	 * This takes effect on each row's next bind; the checked map is left as it is when the state
	 * changes.
	 */
	public void setDealState(boolean dealState) {
		isDealState = dealState;
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_behavior_list, null);
		
		TextView driverTV = (TextView) convertView.findViewById(R.id.behavior_list_driver);
		TextView vehicleNoTV = (TextView) convertView.findViewById(R.id.behavior_list_vehicleNo);
		TextView behaviorNameTV = (TextView) convertView.findViewById(R.id.behavior_list_behaviorName);
		TextView timeTV = (TextView) convertView.findViewById(R.id.behavior_list_time);
		TextView txvDeal = (TextView) convertView.findViewById(R.id.txv_deal);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check);
		// The listener is replaced before setChecked is called below. Those calls therefore write
		// the restored state back under this row's position, not under the position the recycled
		// view showed before.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				checked.put(position,b);
			}
		});

		Behavior behavior = list.get(position);
		if(behavior!=null){
			if(CommonUtil.isShowVehicleNo())
				vehicleNoTV.setText(CommonUtil.stringToEmpty(behavior.getLicPltNo()));
			else 
			vehicleNoTV.setText(CommonUtil.stringToEmpty(behavior.getCarInCd()));
			driverTV.setText(CommonUtil.stringToEmpty(behavior.getDrvName()));
			behaviorNameTV.setText(CommonUtil.stringToEmpty(behavior.getDrvSctBhv()));
			timeTV.setText(CommonUtil.stringToEmpty(behavior.getRcrdTime()));
			txvDeal.setText(CommonUtil.stringToEmpty(behavior.getIsDeal()));
			if(isDealState){
				checkBox.setVisibility(View.VISIBLE);
			}else{
				checkBox.setVisibility(View.GONE);
			}
			if(checked.containsKey(position)) {
				checkBox.setChecked(checked.get(position));
			}else{
				checkBox.setChecked(false);
			}

		}
		return convertView;
	}

}
