/*
 * Lists DataStatisticsViewEntity items as pairs of name and value. Each row is built once per
 * position and reused from the inherited map through the holder in its tag, and its two texts are
 * rewritten on every bind.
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
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;

import java.util.List;

/**
 * 类型统计适配器
 */
public class TypeDataStatisticsAdapter extends BaseListAdapter {

    public TypeDataStatisticsAdapter(Context context, List<DataStatisticsViewEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Rows are found by position in map, not through convertView; only a position with no
        // stored view inflates a new row.
        if (map.get(position) == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_data_statistics_type, null);
            holder = new ViewHolder();
            holder.itemNameTV = (TextView) itemView.findViewById(R.id.type_data_statistics_item_name);
            holder.itemInfoTV = (TextView) itemView.findViewById(R.id.type_data_statistics_item_info);
            itemView.setTag(holder);
        } else {
            itemView = map.get(position);
            holder = (ViewHolder) itemView.getTag();
        }
        // The base adapter is used as a raw type, so items are cast, and any other type throws
        // ClassCastException.
        DataStatisticsViewEntity entity = (DataStatisticsViewEntity) list.get(position);
        holder.itemNameTV.setText(CommonUtil.stringToEmpty(entity.getItemName()));
        holder.itemInfoTV.setText(CommonUtil.stringToEmpty(entity.getItemInfo()));
        return itemView;
    }

    private class ViewHolder {
        TextView itemNameTV;
        TextView itemInfoTV;
    }

    /**
     * Holds the row being bound; it is overwritten by each bindView call.
     */
    private ViewHolder holder;
}
