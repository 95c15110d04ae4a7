/*
 * Lists adjustable driving behaviours as one sentence per row, built from each record's advice
 * item and advice value. bindView inflates a single-text row, keeps its text view in a ViewHolder
 * tag, and writes the combined suggestion into it.
 */
package com.braratra.cloud.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.entity.EnergyFeatureAdjustDriveBehavior;

import java.util.List;

/**
 * 能耗特征可调整的行为列表的ListView适配器
 *
 */
public class EnergyFeatureAdjustBehaviorListAdapter extends BaseListAdapter {

    /**
     * Holder of the row bound most recently, overwritten on each bindView call.
     */
    private ViewHolder holder;

    public EnergyFeatureAdjustBehaviorListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated when the base class's per-position map has no entry; otherwise the
        // passed-in convertView must already carry a ViewHolder tag.
        if (null == map.get(position)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_feature_adjust_behavior_list, null);
            holder = new ViewHolder();
            holder.driveBehaviorSuggestTV = (TextView) convertView.findViewById(R.id.energy_feature_adjust_behavior_list_suggest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnergyFeatureAdjustDriveBehavior energyFeatureAdjustDriveBehavior = (EnergyFeatureAdjustDriveBehavior) list.get(position);
        String energyAdviceItem = energyFeatureAdjustDriveBehavior.getEnergyAdviceItem();
        String energyAdviceValue = energyFeatureAdjustDriveBehavior.getEnergyAdviceValue();

        // For item A and value 1-3 the row reads "A，控制在1-3之间". String concatenation turns a null
        // item or value into the text "null" inside the sentence.
        String suggest = energyAdviceItem + "，控制在" + energyAdviceValue + "之间";

        holder.driveBehaviorSuggestTV.setText(suggest);

        return convertView;
    }

    class ViewHolder {
        TextView driveBehaviorSuggestTV;
    }

}
