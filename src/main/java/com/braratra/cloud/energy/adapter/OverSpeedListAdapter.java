/*
 * Shows overspeed records as rows of vehicle identifier, line and record time, striped with white
 * and a list-background color. bindView builds a row once per position and keeps it in the base
 * class's map. Later calls for that position return the cached view instead of the convertView the
 * list offers, and rewrite only the texts.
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
import com.braratra.cloud.entity.OverSpeed;

import java.util.List;

/**
 * 超速列表的ListView适配器
 */
public class OverSpeedListAdapter extends BaseListAdapter {

    /**
     * Holder of the row bound most recently, overwritten on each bindView call.
     */
    private ViewHolder holder;

    public OverSpeedListAdapter(Context context, List<OverSpeed> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // The returned row comes from the per-position cache or a fresh inflation, not from the
        // convertView argument.
        View view;
        if (null == map.get(position)) {
            view = LayoutInflater.from(context).inflate(R.layout.item_over_speed_list, null);
            holder = new ViewHolder();
            holder.vehicleNoTV = (TextView) view.findViewById(R.id.over_speed_list_vehicleNo);
            holder.lineTV = (TextView) view.findViewById(R.id.over_speed_list_line);
            holder.timeTV = (TextView) view.findViewById(R.id.over_speed_list_time);
            // Position parity sets the stripe once at creation: 0, 2 and 4 get white, and 1, 3 and
            // 5 get the list background. The cached view keeps that color on later binds.
            if (position % 2 == 0) {
                view.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.white));
            } else {
                view.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.fault_list_bg));
            }
            view.setTag(holder);
            // Storing the view under its position makes the next bindView for that position take
            // the else branch.
            map.put(position, view);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // The texts are rewritten on every call, so changed data at a cached position still shows.
        OverSpeed overSpeed = (OverSpeed) list.get(position);
        //车牌号
        if (CommonUtil.isShowVehicleNo()) {//显示车牌号
            // The vehicle column follows the global isShowVehicleNo setting: licence plate when
            // true, the CarInCd value otherwise.
            String licPltNo = overSpeed.getLicPltNo();
            holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(licPltNo));
        } else {//显示自编号
            String carCd = overSpeed.getCarInCd();//自编号
            holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(carCd));
        }
        // Line name and record time are shown as the record's strings passed through
        // stringToEmpty, with no other formatting.
        holder.lineTV.setText(CommonUtil.stringToEmpty(overSpeed.getLineName()));
        holder.timeTV.setText(CommonUtil.stringToEmpty(overSpeed.getRcrdTime()));


        return view;
    }

    class ViewHolder {
        TextView lineTV;
        TextView vehicleNoTV;
        TextView timeTV;
    }

}
