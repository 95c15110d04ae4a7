/*
 * Fills a horizontally scrolling table with one energy-cost record per row, from report date
 * through per-kilometre single-vehicle cost. Rows are CustomHSListViewCell instances built from
 * the base adapter's column settings and reused through convertView.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewAdapter;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.entity.EnergyCostItem;

import java.util.List;

public class EnergyCostListAdapter extends CustomHSListViewAdapter<EnergyCostItem> {

    public EnergyCostListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is made only when the list offers no recycled view. Its layout comes from
            // the base adapter's column count, fixed-column count and width, and on-screen item
            // setting.
            convertView = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber, fixColumnWidth, showItemInScreen);

        }

        EnergyCostItem data = (EnergyCostItem) getItem(position);

        // The array is sized by getColumnNumber, but indexes 0 to 6 are written, so the table must
        // be configured with at least seven columns.
        String[] mColValues = new String[getColumnNumber()];
        mColValues[0] = CommonUtil.stringToEmpty(data.getReportDate());//日期
        mColValues[1] = CommonUtil.stringToEmpty(data.getLineName());//线路
        // Numeric fields are converted with String.valueOf, while the text fields above go through
        // stringToEmpty.
        mColValues[2] = String.valueOf(data.getCarCounts());//车辆
        mColValues[3] = String.valueOf(data.getLineAvgCost());//百公里平均能耗
        mColValues[4] = String.valueOf(data.getEnergyConsum());//能耗用量
        mColValues[5] = String.valueOf(data.getPrice());//费用
        mColValues[6] = String.valueOf(data.getAvgSoloCost());//每公里单车成本
        ((CustomHSListViewCell) convertView).setColumnValues(mColValues);
        return convertView;
    }
}
