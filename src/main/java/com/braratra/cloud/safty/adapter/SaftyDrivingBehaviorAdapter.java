/*
 * Binds driver rankings of unsafe driving behavior to the cells of a horizontally scrolling table,
 * one row per driver. Each bind styles the row and its first column by position through
 * CommonUtil.getRankStyle. It then writes nine column strings into the cell.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewAdapter;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.entity.UnsafeBehaviorDriverRank;

import java.util.List;

/**
 * 不安全驾驶行为
 */
public class SaftyDrivingBehaviorAdapter extends CustomHSListViewAdapter<UnsafeBehaviorDriverRank> {

	public SaftyDrivingBehaviorAdapter(Context context, List<UnsafeBehaviorDriverRank> list) {
		super(context, list);
		// This is set after super, so it overrides the base class's value before any cell is built
		// with it.
		showItemInScreen=5;
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber, fixColumnWidth, showItemInScreen);
		}

		// 获取排名样式: set on each bind, as a recycled cell comes from another position
		int[] showStyle = CommonUtil.getRankStyle(context,position);
		//设置item的背景
		convertView.setBackgroundResource(showStyle[0]);
		((CustomHSListViewCell) convertView).setCellItemBackgroundResource(0,showStyle[1]);
		((CustomHSListViewCell) convertView).setCellItemTextColor(0, showStyle[2]);
		UnsafeBehaviorDriverRank data = (UnsafeBehaviorDriverRank) getItem(position);
		/** 给每列单元格填写内容 **/
		String[] mColValues = new String[getColumnNumber()];
		// Indices 0 to 8 are written, so getColumnNumber must return at least 9. Column 0 holds
		// the rank, which is position plus one; for example, position 0 shows "1".
		mColValues[0] = String.valueOf(position + 1);
		mColValues[1] = CommonUtil.stringToEmpty(data.getDriver());  
		mColValues[2] = String.valueOf(data.getTotalBehaviors());  
		mColValues[3] = String.valueOf(data.getBhvAcc());
		mColValues[4] = String.valueOf(data.getBhvDec());  
		mColValues[5] = String.valueOf(data.getBhvCoast());
		mColValues[6] = String.valueOf(data.getBhvOpen()); 
		mColValues[7] = String.valueOf(data.getBhvClose());    
		mColValues[8] = String.valueOf(data.getBhvOther());   
		 
		((CustomHSListViewCell) convertView).setColumnValues(mColValues);
		return convertView;
	}

}
