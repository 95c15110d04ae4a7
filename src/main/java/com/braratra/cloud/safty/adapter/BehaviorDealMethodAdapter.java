/*
 * Shows a list of code descriptions as a single-choice radio list, with a focused radio icon on
 * the selected row. The selection is an index held in the adapter. bindView compares each row's
 * position with that index, so a change takes effect only as rows are bound again.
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
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.entity.CodeDesc;

import java.util.List;

public  class BehaviorDealMethodAdapter extends BaseListAdapter<CodeDesc> {

	/** 记录选中项的Position **/
	private int selectedPosition = 0;
	
	public BehaviorDealMethodAdapter(Context context, List<CodeDesc> list) {
		super(context, list);
	}
	
	/**
	 * 获取当前选中的position
	 * @return 被选中item的position
	 */
	public int getSelectedPosition() {
		// Because the default is 0, the first row shows as selected before the setter is ever
		// called.
		return selectedPosition;
	}

	/**
	 * 设置选中的position
	 * @param selectedPosition 被选中item的position
	 */
	public void setSelectedPosition(int selectedPosition) {
		// This only stores the index; rows already on screen keep their icons until they are bound
		// again.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_deal_method_behavior, null);

		TextView text = ViewHolder.get(convertView, R.id.text);
		ImageView img = ViewHolder.get(convertView, R.id.img);
		
		// For a null entry the text keeps whatever this view last showed, while the icon is still
		// updated.
		CodeDesc method = list.get(position);
		if(method!=null){
			text.setText(CommonUtil.stringToEmpty(method.getCodeDsc()));
		}
		/** 根据是否选中设置图标的状态 **/
		if(selectedPosition == position)
			img.setImageResource(R.mipmap.ic_radio_focus);
		else
			img.setImageResource(R.mipmap.ic_radio_normal);
		return convertView;
	}

}
