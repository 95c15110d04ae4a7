/*
 * Shows time choices as text rows from a mixed list that can hold DateEntity or MonitorTimeEntity
 * items, showing the name of either, and gives the row at selectItem the pressed background and
 * every other row the normal one.
 */
package com.braratra.cloud.organization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.MonitorTimeEntity;

import java.util.List;

/**
 * 时间Adapter
 */
public class TimeAdapter extends BaseListAdapter<Object> {
    /**
     * -1 matches no position, so every row starts with the normal background.
     */
    private int selectItem = -1;

    public TimeAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time, null);
        }
        TextView txvName = ViewHolder.get(convertView, R.id.txv_name);

        Object date = list.get(position);

        // Items of any other type leave the text as it was in the reused row.
        if (date instanceof DateEntity) {
            txvName.setText(((DateEntity) date).getName());
        } else if (date instanceof MonitorTimeEntity) {
            txvName.setText(((MonitorTimeEntity) date).getName());
        }

        // The background is set in both branches so a recycled row that was highlighted before
        // returns to normal.
        if (selectItem != position) {
            txvName.setBackgroundResource(R.color.organ_item_normal_color);
        } else {
            txvName.setBackgroundResource(R.color.organ_item_pressed_color);
        }

        return convertView;
    }
}
