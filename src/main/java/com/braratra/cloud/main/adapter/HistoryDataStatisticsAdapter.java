/*
 * Shows one card per DataStatisticsEntity in a history list: a date title and eight labelled rows
 * for lines, vehicles, faults, violations, fuel, electricity, gas and mileage. The row labels come
 * from DataStatisticsUtil.getTotalStatistics(), taken by index 0 to 7 when a card is first built.
 * The values are rewritten from the entity on every bind. Cards are looked up per position in the
 * inherited map, and a card found there is refreshed through the ViewHolder stored in its tag.
 */
package com.braratra.cloud.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.main.entity.DataStatisticsEntity;
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;
import com.braratra.cloud.main.util.DataStatisticsUtil;
import com.braratra.cloud.main.view.DataStatisticsItemLayout;
import com.braratra.cloud.main.view.DataStatisticsTitleLayout;

import java.util.List;

public class HistoryDataStatisticsAdapter extends BaseListAdapter{

    /**
     * This is read only when a card is inflated, so changing it later leaves cards that already
     * exist as they were.
     */
    private boolean enableImage = false;
    /**
     * Supplies the row labels; only its getTotalStatistics list is used here.
     */
    private DataStatisticsUtil dataStatisticsUtil = new DataStatisticsUtil();

    public HistoryDataStatisticsAdapter(Context context, List<DataStatisticsEntity> list) {
        super(context, list);
    }

    public void setEnableImage(boolean enableImage) {
        this.enableImage = enableImage;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Cards are found by position in map rather than through convertView. A position with no
        // stored view gets a freshly inflated card; otherwise the stored card and its tagged
        // holder are reused.
        if(map.get(position) == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_history_statistics_item, null);
            holder = new ViewHolder();
            // Labels are read by index 0 to 7. The list must hold at least eight entries in the
            // same order as the rows below, or get throws IndexOutOfBoundsException.
            List<DataStatisticsViewEntity> lineDataStatistics = dataStatisticsUtil.getTotalStatistics();
            //标题布局
            holder.titleLayout = (DataStatisticsTitleLayout) itemView.findViewById(R.id.history_report_item_title);
            //线路数
            holder.lineStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_line);
            holder.lineStatisticsLayout.enableImage(enableImage);
            holder.lineStatisticsLayout.setItemName(lineDataStatistics.get(0).getItemName());
            //车辆数
            holder.vehicleStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_vehicle);
            holder.vehicleStatisticsLayout.enableImage(enableImage);
            holder.vehicleStatisticsLayout.setItemName(lineDataStatistics.get(1).getItemName());
            //故障数
            holder.faultStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_fault);
            holder.faultStatisticsLayout.enableImage(enableImage);
            holder.faultStatisticsLayout.setItemName(lineDataStatistics.get(2).getItemName());
            //违规数
            holder.behaviorStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_behavior);
            holder.behaviorStatisticsLayout.enableImage(enableImage);
            holder.behaviorStatisticsLayout.setItemName(lineDataStatistics.get(3).getItemName());
            //油耗
            holder.oilStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_oil);
            holder.oilStatisticsLayout.enableImage(enableImage);
            holder.oilStatisticsLayout.setItemName(lineDataStatistics.get(4).getItemName());
            //电耗
            holder.elecStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_elec);
            holder.elecStatisticsLayout.enableImage(enableImage);
            holder.elecStatisticsLayout.setItemName(lineDataStatistics.get(5).getItemName());
            //气耗
            holder.gasStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_gas);
            holder.gasStatisticsLayout.enableImage(enableImage);
            holder.gasStatisticsLayout.setItemName(lineDataStatistics.get(6).getItemName());
            //里程
            holder.mileageStatisticsLayout = (DataStatisticsItemLayout) itemView.findViewById(R.id.history_report_item_mileage);
            holder.mileageStatisticsLayout.enableImage(enableImage);
            holder.mileageStatisticsLayout.setItemName(lineDataStatistics.get(7).getItemName());
            // The holder goes into the tag so the else branch can get the row views back without
            // calling findViewById again.
            itemView.setTag(holder);
        } else {
            itemView = map.get(position);
            holder = (ViewHolder) itemView.getTag();
        }
        // The base adapter is used as a raw type, so each item is cast; an item of any other type
        // throws ClassCastException here.
        DataStatisticsEntity entity = (DataStatisticsEntity) list.get(position);
        holder.titleLayout.setDate(CommonUtil.stringToEmpty(entity.getReportDate()));
        //线路数
        holder.lineStatisticsLayout.setItemInfo(String.valueOf(entity.getLineNum()));
        //车辆数
        holder.vehicleStatisticsLayout.setItemInfo(String.valueOf((int)entity.getCarNum()));
        //故障数
        holder.faultStatisticsLayout.setItemInfo(String.valueOf((int)entity.getMftTotalCount()));
        //违规数
        holder.behaviorStatisticsLayout.setItemInfo(String.valueOf((int)entity.getBhvTotal()));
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
     * Holds the card being bound. It is reassigned on every bindView call and means something only
     * within that call.
     */
    private ViewHolder holder;
    /**
     * Keeps the title and the eight item layouts of one card, so a reused card can be refreshed
     * without looking them up again.
     */
    private class ViewHolder {
        //标题布局
        DataStatisticsTitleLayout titleLayout;
        //线路数
        DataStatisticsItemLayout lineStatisticsLayout;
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
}
