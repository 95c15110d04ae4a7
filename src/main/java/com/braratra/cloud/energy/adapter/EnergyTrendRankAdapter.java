/*
 * Binds energy ranking records to rows of rank, line, vehicle identifier and an energy figure,
 * styling each row by its rank. Callers can switch the energy column to the vehicle-type figure
 * with setVehicleType, and mark rows whose plate appears in a string passed to setForceVehicleNo.
 * Both settings are read on every bind, so they affect rows bound after they are set. Row views
 * are cached per position in the base class's map, and text and styling are rewritten each time a
 * position is bound.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.EnergyTrendRank;

import java.util.List;

/**
 * 能耗趋势排行的ListView适配器
 *
 */
public class EnergyTrendRankAdapter extends BaseListAdapter {

    /**
     * Holder of the row bound most recently, overwritten on each bindView call.
     */
    private ViewHolder holder;
    /**
     * Once setVehicleType sets this to true, nothing here sets it back; it selects getEnerConsMile
     * over getEnergyPerMile for the last column.
     */
    private boolean isVehicleType = false;
    /**
     * Highlight filter: a row is marked when this string contains the record's plate. A null or
     * empty value turns the marking off.
     */
    private String forceVehicleNo;

    public EnergyTrendRankAdapter(Context context, List list) {
        super(context, list);
    }

    public void setForceVehicleNo(String forceVehicleNo) {
        this.forceVehicleNo = forceVehicleNo;
    }

    public void setVehicleType() {
        this.isVehicleType = true;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // The per-position cache decides reuse; a row is built and stored only the first time its
        // position is bound.
        if (null == map.get(position)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_trend_rank, null);
            holder = new ViewHolder();
            holder.rankTV = (TextView) convertView.findViewById(R.id.energy_trend_listView_rank);
            holder.lineTV = (TextView) convertView.findViewById(R.id.energy_trend_listView_line);
            holder.vehicleNoTV = (TextView) convertView.findViewById(R.id.energy_trend_listView_vehicleNo);
            holder.hkecTV = (TextView) convertView.findViewById(R.id.energy_trend_listView_hkec);
            convertView.setTag(holder);
            map.put(position, convertView);
        } else {
            convertView = map.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        EnergyTrendRank energyTrendRank = (EnergyTrendRank) list.get(position);
        //设置排行
        String rankStr = "";
        // A non-zero rank from the record is shown as is, and zero falls back to position + 1. The
        // resulting rank, not the position, drives the style lookup below, so rank 3 uses
        // getRankStyle(context, 2).
        int rank = energyTrendRank.getAllrank();
        if (rank != 0) {
            rankStr = String.valueOf(rank);
        } else {
            rankStr = String.valueOf(position + 1);
            rank = position + 1;
        }
        holder.rankTV.setText(rankStr);

        //获取样式 0=item bg, 1=rank bg, 2=rank text color
        int[] itemStyle = CommonUtil.getRankStyle(context, rank - 1);
        // Entries 0 and 1 go to setBackgroundResource, so they are resource ids; entry 2 goes to
        // setTextColor as a color value.
        int itemBgColor = itemStyle[0];
        int rankBgColor = itemStyle[1];
        int rankTextColor = itemStyle[2];

        //设置样式
        convertView.setBackgroundResource(itemBgColor);
        holder.rankTV.setBackgroundResource(rankBgColor);
        holder.rankTV.setTextColor(rankTextColor);

        //设置客户
        holder.lineTV.setText(String.valueOf(energyTrendRank.getLineName()));

        //设置车号
        if (CommonUtil.isShowVehicleNo()) {
            String licPltNo = energyTrendRank.getLicPltNo();
            holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(licPltNo));
        } else {//显示自编号
            String carCd = energyTrendRank.getCarInCd();
            holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(carCd));
        }

        // contains is a substring test, so a plate matches anywhere in forceVehicleNo, and a value
        // holding several plates marks each of them. This runs after the rank styling so the
        // highlight background replaces the rank background.
        if (!CommonUtil.checkStringEmpty(forceVehicleNo) && energyTrendRank.getLicPltNo() != null
                && forceVehicleNo.contains(energyTrendRank.getLicPltNo())) {
            convertView.setBackgroundResource(R.color.nav_btn_press);
        }

        //设置参考值
        if (isVehicleType) {
            // Only this column depends on isVehicleType; rank, line and vehicle columns are the
            // same in both modes.
            holder.hkecTV.setText(CommonUtil.stringToEmpty(energyTrendRank.getEnerConsMile()));
        } else {
            holder.hkecTV.setText(CommonUtil.stringToEmpty(energyTrendRank.getEnergyPerMile()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView rankTV;
        TextView lineTV;
        TextView vehicleNoTV;
        TextView hkecTV;
    }

}
