/*
 * Renders a driver ranking in a horizontally scrolling table with rank, driver name, vehicle
 * identifier, energy per mile and line. Each new cell gets set widths for its third and fourth
 * columns. Every bind restyles the row and its rank cell from CommonUtil.getRankStyle by list
 * position before writing the column text.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewAdapter;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.entity.EnergyTrendRank;

import java.util.List;

/**
 * 驾驶员的适配器
 *
 */
public class EnergyDriverRankAdapter extends CustomHSListViewAdapter<EnergyTrendRank> {

    public EnergyDriverRankAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CustomHSListViewCell cell = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber, fixColumnWidth, showItemInScreen);
            // These two dimension resources size column index 2 (vehicle) and index 3 (energy
            // value). They are applied only when a cell is first created; recycled cells keep
            // them.
            int temOneViewWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.col_width_152);
            int temTwoViewWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.col_width_90);

            cell.setCellItemWidth(2, temTwoViewWidth);
            cell.setCellItemWidth(3, temOneViewWidth);

            convertView = cell;
        }

        //获取样式 0=item bg, 1=rank bg, 2=rank text color
        int[] showStyle = CommonUtil.getRankStyle(context, position);
        //设置样式
        convertView.setBackgroundResource(showStyle[0]);
        ((CustomHSListViewCell) convertView).setCellItemBackgroundResource(0, showStyle[1]);
        ((CustomHSListViewCell) convertView).setCellItemTextColor(0, showStyle[2]);
        EnergyTrendRank data = (EnergyTrendRank) getItem(position);

        String[] mColValues = new String[getColumnNumber()];
        String rankStr = "";
        // A non-zero rank from the record is shown as is, and zero falls back to position + 1, so
        // the first row shows 1 and the tenth shows 10. The row styling above uses the list
        // position, not this rank.
        int rank = data.getAllrank();
        if (rank != 0) {
            rankStr = String.valueOf(rank);
        } else {
            rankStr = String.valueOf(position + 1);
            rank = position + 1;
        }

        mColValues[0] = rankStr;
        mColValues[1] = CommonUtil.stringToEmpty(data.getDrvName());

        // The vehicle column shows the licence plate or the CarInCd value, depending on the global
        // CommonUtil.isShowVehicleNo setting.
        if (CommonUtil.isShowVehicleNo()) {
            mColValues[2] = CommonUtil.stringToEmpty(data.getLicPltNo());
        } else {
            mColValues[2] = CommonUtil.stringToEmpty(data.getCarInCd());
        }


        // Five column values are written, so getColumnNumber must be at least five.
        mColValues[3] = CommonUtil.stringToEmpty(data.getEnergyPerMile());
        mColValues[4] = CommonUtil.stringToEmpty(data.getLineName());

        ((CustomHSListViewCell) convertView).setColumnValues(mColValues);

        return convertView;
    }
}
