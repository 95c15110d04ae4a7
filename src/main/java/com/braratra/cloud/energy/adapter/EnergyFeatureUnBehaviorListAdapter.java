/*
 * Shows non-driving factors that affect energy use, one per row, with the affecting item, the
 * interval it occurred in and the reference interval. bindView inflates the row layout or reuses a
 * tagged view, shades odd rows with the list item background, and copies the three strings from
 * the record at that position.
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
import com.braratra.cloud.entity.EnergyFeatureReason;

import java.util.List;

/**
 * 能耗特征非驾驶行为列表的ListView适配器
 *
 */
public class EnergyFeatureUnBehaviorListAdapter extends BaseListAdapter {

    /**
     * Holder of the row bound most recently, overwritten on each bindView call.
     */
    private ViewHolder holder;

    public EnergyFeatureUnBehaviorListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated when the base class's per-position map has no entry; otherwise
        // convertView must already carry a ViewHolder tag.
        if (null == map.get(position)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_feature_unbehavior_list, null);
            holder = new ViewHolder();
            holder.effectItem = (TextView) convertView.findViewById(R.id.energy_feature_unBehavior_list_item);
            holder.occurInterval = (TextView) convertView.findViewById(R.id.energy_feature_unBehavior_list_occurInterval);
            holder.referenceInterval = (TextView) convertView.findViewById(R.id.energy_feature_unBehavior_list_referenceInterval);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only odd positions (1, 3, 5…) get a background color here; even positions keep whatever
        // background their view already has, which for a freshly inflated row is the layout's own.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.list_item_bg));
        }

        EnergyFeatureReason energyFeatureReason = (EnergyFeatureReason) list.get(position);
        // Values go straight to setText without stringToEmpty; TextView shows a null text as
        // empty.
        holder.effectItem.setText(energyFeatureReason.getEnergyEffectItem());
        holder.occurInterval.setText(energyFeatureReason.getOccurInterval());
        holder.referenceInterval.setText(energyFeatureReason.getReferenceInterval());

        return convertView;
    }

    class ViewHolder {
        TextView effectItem;
        TextView occurInterval;
        TextView referenceInterval;
    }

}
