/*
 * Fills a horizontally scrolling mileage ranking table with rank, vehicle identifier, vehicle
 * model, operating mileage and operating duration per row. A cell is built from the base adapter's
 * column settings when no recycled view is offered. Each bind restyles the row and its rank cell
 * from CommonUtil.getRankStyle by position before writing the column text.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewAdapter;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.entity.MileageStatistics;

import java.util.List;

/**
 * @description：里程排行列表适配器
 */
public class EnergyMileageListAdapter extends CustomHSListViewAdapter<MileageStatistics> {

    public EnergyMileageListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new cell is created only when the list passes no recycled view; otherwise the
            // offered cell is restyled and refilled.
            convertView = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber, fixColumnWidth, showItemInScreen);
        }

        //获取样式 0=item bg, 1=rank bg, 2=rank text color
        int[] showStyle = CommonUtil.getRankStyle(context, position);
        //设置样式
        convertView.setBackgroundResource(showStyle[0]);
        ((CustomHSListViewCell) convertView).setCellItemBackgroundResource(0, showStyle[1]);
        ((CustomHSListViewCell) convertView).setCellItemTextColor(0, showStyle[2]);

        MileageStatistics data = (MileageStatistics) getItem(position);

        String[] mColValues = new String[getColumnNumber()];
        // The rank is the list position plus one, so position 0 shows 1. The list is expected to
        // arrive already in ranking order.
        mColValues[0] = String.valueOf(position + 1);

        // The vehicle column shows the licence plate or the CarInCd value, following the global
        // isShowVehicleNo setting.
        if (CommonUtil.isShowVehicleNo()) {
            mColValues[1] = CommonUtil.stringToEmpty(data.getLicPltNo()); //车牌号
        } else {//显示自编号
            mColValues[1] = CommonUtil.stringToEmpty(data.getCarInCd()); //自编号
        }
        mColValues[2] = CommonUtil.stringToEmpty(data.getCarType()); //车辆型号
        // Mileage and duration are written with String.valueOf exactly as the record holds them,
        // with no unit or formatting added.
        mColValues[3] = String.valueOf(data.getRngMile());//运营里程
        mColValues[4] = String.valueOf(data.getRngOprtDura());//运营时长

        ((CustomHSListViewCell) convertView).setColumnValues(mColValues);
        return convertView;
    }
}
