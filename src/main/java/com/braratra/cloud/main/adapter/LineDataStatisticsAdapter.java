/*
 * Shows one card per DataStatisticsEntity for a line: the line name and seven labelled rows for
 * vehicles, faults, violations, fuel, electricity, gas and mileage. The labels come from
 * DataStatisticsUtil.getLineDataStatistics() by index 0 to 6 when a card is first built, and the
 * values are refreshed from the entity on each bind. The five rows from fault to gas are clickable
 * and report the card's position and a StatisticsType to the listener given through setListener.
 * Cards are looked up per position in the inherited map and reused through the holder kept in
 * their tag.
 */
package com.braratra.cloud.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.enumrate.StatisticsType;
import com.braratra.cloud.main.entity.DataStatisticsEntity;
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;
import com.braratra.cloud.main.util.DataStatisticsUtil;
import com.braratra.cloud.main.view.DataStatisticsItemLayout;

import java.util.List;

public class LineDataStatisticsAdapter extends BaseListAdapter{

    /**
     * This is read only when a card is inflated, so it must be set before the first bind to affect
     * every card.
     */
    private boolean enableImage = false;
    private DataStatisticsUtil dataStatisticsUtil = new DataStatisticsUtil();

    public LineDataStatisticsAdapter(Context context, List<DataStatisticsEntity> list) {
        super(context, list);
    }

    public void setEnableImage(boolean enableImage) {
        this.enableImage = enableImage;
    }

    /**
     * The click handlers read this field when a click happens, not when the card is bound. A
     * listener set or replaced after the cards exist is still called, and with none set a click
     * does nothing.
     */
    private onInternalClickListener listener;
    @Override
    public View bindView(final int position, View convertView, final ViewGroup parent) {
        View itemView;
        // A position with no stored view in map gets a new card with its labels and click
        // handlers. A stored card is reused as it is, keeping the handlers it was built with.
        if(map.get(position) == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_line_statistics_item, null);
            holder = new ViewHolder();
            // The list must hold at least seven entries, ordered like the rows below (vehicle,
            // fault, behavior, oil, elec, gas, mileage), or get throws IndexOutOfBoundsException.
            List<DataStatisticsViewEntity> lineDataStatistics = dataStatisticsUtil.getLineDataStatistics();
            //线路名称
            holder.lineNameTV = (TextView) itemView.findViewById(R.id.line_statistics_name);
            //车辆数
            holder.vehicleStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_vehicle);
            holder.vehicleStatisticsLayout.enableImage(enableImage);
            holder.vehicleStatisticsLayout.setItemName(lineDataStatistics.get(0).getItemName());
            //故障数
            holder.faultStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_fault);
            holder.faultStatisticsLayout.enableImage(enableImage);
            holder.faultStatisticsLayout.enableClick(true);
            holder.faultStatisticsLayout.setItemName(lineDataStatistics.get(1).getItemName());
            // The position reported is the one captured in the bind that built this card. Binding
            // a reused card from map does not capture it again.
            holder.faultStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        // The first two arguments are always null from this adapter, so only the
                        // position and the StatisticsType tell the listener what was clicked.
                        listener.OnClickListener(null, null , position, StatisticsType.Fault);
                    }
                }
            });
            //违规数
            holder.behaviorStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_behavior);
            holder.behaviorStatisticsLayout.enableImage(enableImage);
            holder.behaviorStatisticsLayout.enableClick(true);
            holder.behaviorStatisticsLayout.setItemName(lineDataStatistics.get(2).getItemName());
            // Like the fault row, this reports the captured position with StatisticsType.Behavior.
            // Oil, elec and gas below follow the same pattern with their own type.
            holder.behaviorStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.OnClickListener(null, null , position, StatisticsType.Behavior);
                    }
                }
            });
            //油耗
            holder.oilStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_oil);
            holder.oilStatisticsLayout.enableImage(enableImage);
            holder.oilStatisticsLayout.enableClick(true);
            holder.oilStatisticsLayout.setItemName(lineDataStatistics.get(3).getItemName());
            holder.oilStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.OnClickListener(null, null , position, StatisticsType.Oil);
                    }
                }
            });
            //电耗
            holder.elecStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_elec);
            holder.elecStatisticsLayout.enableImage(enableImage);
            holder.elecStatisticsLayout.enableClick(true);
            holder.elecStatisticsLayout.setItemName(lineDataStatistics.get(4).getItemName());
            holder.elecStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.OnClickListener(null, null , position, StatisticsType.Elec);
                    }
                }
            });
            //气耗
            holder.gasStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_gas);
            holder.gasStatisticsLayout.enableImage(enableImage);
            holder.gasStatisticsLayout.enableClick(true);
            holder.gasStatisticsLayout.setItemName(lineDataStatistics.get(5).getItemName());
            holder.gasStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.OnClickListener(null, null , position, StatisticsType.Gas);
                    }
                }
            });
            //里程
            holder.mileageStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.line_statistics_mileage);
            holder.mileageStatisticsLayout.enableImage(enableImage);
            holder.mileageStatisticsLayout.setItemName(lineDataStatistics.get(6).getItemName());
            // Storing the holder in the tag lets the else branch refresh a stored card without
            // looking up its views again.
            itemView.setTag(holder);
        } else {
            itemView = map.get(position);
            holder = (ViewHolder) itemView.getTag();
        }
        // The base adapter is used as a raw type, so each item is cast to DataStatisticsEntity;
        // any other type throws ClassCastException.
        DataStatisticsEntity entity = (DataStatisticsEntity) list.get(position);
        holder.lineNameTV.setText(CommonUtil.stringToEmpty(entity.getLineName()));
        //车辆数
        holder.vehicleStatisticsLayout.setItemInfo(String.valueOf(entity.getCarNum()));
        //故障数
        holder.faultStatisticsLayout.setItemInfo(String.valueOf(entity.getMftTotalCount()));
        //违规数
        holder.behaviorStatisticsLayout.setItemInfo(String.valueOf(entity.getBhvTotal()));
        //油耗
        holder.oilStatisticsLayout.setItemInfo(String.valueOf(entity.getTotalFuelCsut()));
        //电耗
        holder.elecStatisticsLayout.setItemInfo(String.valueOf(entity.getTotalEltCsut()));
        //气耗
        holder.gasStatisticsLayout.setItemInfo(String.valueOf(entity.getTotalGasCsut()));
        //里程
        holder.mileageStatisticsLayout.setItemInfo(String.valueOf(entity.getTotalMile()));
        return itemView;
    }

    /**
     * Holds the card being bound. It is overwritten on each bindView call and meaningful only
     * during that call.
     */
    private ViewHolder holder;
    /**
     * Keeps the name view and seven item layouts of one card so a reused card can be refreshed
     * directly.
     */
    private class ViewHolder {
        //线路名称
        TextView lineNameTV;
        //车辆数
        DataStatisticsItemLayout vehicleStatisticsLayout;
        //故障数
        DataStatisticsItemLayout faultStatisticsLayout;
        //违规数
        DataStatisticsItemLayout behaviorStatisticsLayout;
        //油耗
        DataStatisticsItemLayout oilStatisticsLayout;
        //电耗
        DataStatisticsItemLayout elecStatisticsLayout;
        //气耗
        DataStatisticsItemLayout gasStatisticsLayout;
        //里程
        DataStatisticsItemLayout mileageStatisticsLayout;
    }

    /**
     * This can be called before or after the cards are built, since handlers read the field at
     * click time; passing null silences the clicks.
     */
    public void setListener(onInternalClickListener listener) {
        this.listener = listener;
    }
}
