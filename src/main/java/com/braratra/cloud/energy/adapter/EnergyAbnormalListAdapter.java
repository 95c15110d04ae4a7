/*
 * Binds each abnormal-energy record to a row showing its line, vehicle number, driver and time,
 * and forwards taps on the row's right-hand area to a listener registered through
 * setItemRightOnClick. bindView fills a ViewHolder with the row's text views, attaches it as the
 * view's tag, and reads the record at the same position from the base class's list.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.entity.EnergyAbnormalItem;

import java.util.List;

/**
 * 能耗异常的ListView适配器
 *
 */
public class EnergyAbnormalListAdapter extends BaseListAdapter {

    /**
     * Callback for taps on the right-hand part of a row; while it is null, those taps do nothing.
     */
    private onInternalClickListener itemRightOnClick;
    /**
     * Holder of the row bound most recently; each bindView call overwrites it, so it is only
     * meaningful within that call.
     */
    private ViewHolder holder;

    public EnergyAbnormalListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // The base class's per-position map decides whether a new row is inflated; when it holds
        // an entry, the passed-in convertView is expected to already carry a ViewHolder tag.
        if (null == map.get(position)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_abnormal_list, null);
            holder = new ViewHolder();
            holder.itemLeft = (View) convertView.findViewById(R.id.energy_abnormal_listView_item_left);
            holder.itemRight = (View) convertView.findViewById(R.id.energy_abnormal_listView_item_right);
            holder.lineTV = (TextView) convertView.findViewById(R.id.energy_abnormal_listView_line);
            holder.vehicleNoTV = (TextView) convertView.findViewById(R.id.energy_abnormal_listView_vehicleNo);
            holder.driverTV = (TextView) convertView.findViewById(R.id.energy_abnormal_listView_driver);
            holder.timeTV = (TextView) convertView.findViewById(R.id.energy_abnormal_listView_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnergyAbnormalItem energyTrendRank = (EnergyAbnormalItem) list.get(position);
        // For object-typed fields, String.valueOf shows a null as the text "null" rather than
        // throwing.
        holder.lineTV.setText(String.valueOf(energyTrendRank.getLine()));
        holder.vehicleNoTV.setText(String.valueOf(energyTrendRank.getVehicleNo()));
        holder.driverTV.setText(String.valueOf(energyTrendRank.getDriver()));
        holder.timeTV.setText(String.valueOf(energyTrendRank.getTime()));

        //设置右侧的onclick listener
        holder.itemRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after the row was
                // bound still receives the tap.
                if (itemRightOnClick != null) {
                    // The listener receives only the clicked view and the captured row position;
                    // the other two arguments are passed as null.
                    itemRightOnClick.OnClickListener(null, v, position, null);
                }
            }
        });

        return convertView;
    }

    /**
     * Registers or replaces the right-hand tap callback; passing null stops the forwarding.
     */
    public void setItemRightOnClick(BaseListAdapter.onInternalClickListener iListener) {
        this.itemRightOnClick = iListener;
    }

    /**
     * Holds the row's child views found after inflation and is attached to the row as its tag.
     */
    class ViewHolder {
        View itemLeft;
        View itemRight;
        TextView driverTV;
        TextView lineTV;
        TextView vehicleNoTV;
        TextView timeTV;
    }

}
