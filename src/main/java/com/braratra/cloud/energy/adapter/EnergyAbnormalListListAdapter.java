/*
 * Shows each abnormal-energy record as a row of vehicle number, line and time, striped with white
 * and a list-background color. bindView keeps the row view built for each position in the base
 * class's map. Each position is inflated and colored once, and later calls return that same view
 * instead of the convertView the list offers.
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
import com.braratra.cloud.entity.EnergyAbnormalItem;

import java.util.List;

/**
 * 能耗异常列表的ListView适配器
 *
 */
public class EnergyAbnormalListListAdapter extends BaseListAdapter {

    /**
     * Holder of the row bound most recently, overwritten on each bindView call.
     */
    private ViewHolder holder;

    public EnergyAbnormalListListAdapter(Context context, List<EnergyAbnormalItem> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // The per-position cache, not convertView, decides reuse: a row is built only when no view
        // is stored for this position.
        if (null == map.get(position)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_abnormal_list_list, null);
            holder = new ViewHolder();
            holder.vehicleNoTV = (TextView) convertView.findViewById(R.id.energy_abnormal_list_list_vehicleNo);
            holder.lineTV = (TextView) convertView.findViewById(R.id.energy_abnormal_list_list_line);
            holder.timeTV = (TextView) convertView.findViewById(R.id.energy_abnormal_list_list_time);
            // Even positions such as 0 and 2 get white and odd ones the list background; the color
            // is set only at creation because the cached view keeps it for its position.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.white));
            } else {
                convertView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.fault_list_bg));
            }
            convertView.setTag(holder);
            // Storing the view under its position makes the next bindView for that position take
            // the else branch.
            map.put(position, convertView);
        } else {
            convertView = map.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        // Cached views stay tied to their position, but the texts are rewritten on every call, so
        // new data at that position still shows.
        EnergyAbnormalItem energyAbnormalItem = (EnergyAbnormalItem) list.get(position);
        holder.vehicleNoTV.setText(CommonUtil.stringToEmpty(energyAbnormalItem.getVehicleNo()));
        holder.lineTV.setText(CommonUtil.stringToEmpty(energyAbnormalItem.getLine()));
        holder.timeTV.setText(CommonUtil.stringToEmpty(energyAbnormalItem.getTime()));

        return convertView;
    }

    class ViewHolder {
        TextView vehicleNoTV;
        TextView lineTV;
        TextView timeTV;
    }

}
