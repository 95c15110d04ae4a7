/*
 * Renders each UnSafeBehaviorRank as a list row showing its 1-based rank, behavior type,
 * occurrence count and percentage text. Row views are built once per position and cached in the
 * inherited map keyed by position, so convertView is never reused. The rank styling comes from
 * CommonUtil.getRankStyle as an array holding the row background, the rank badge background and
 * the rank text color.
 */
package com.braratra.cloud.safty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.UnSafeBehaviorRank;

import java.util.List;

/**
 * Description 不安全行为分类列表适配器
 */
public class SaftyUnsafeBehaviorAdapter extends BaseListAdapter {

    private ViewHolder holder;

    public SaftyUnsafeBehaviorAdapter(Context context, List<UnSafeBehaviorRank> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        View v = null;
        // A view is inflated only the first time a position is shown. Later calls take the cached
        // view, and its holder from the tag, so cached views grow with the number of distinct
        // positions rather than with the visible rows.
        if (map.get(position) == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_safty_unsafe_behavior_list, null);
            holder = new ViewHolder();
            holder.rankTV = (TextView) v.findViewById(R.id.unsafe_behavior_list_rank);
            holder.behaviorNameTV = (TextView) v.findViewById(R.id.unsafe_behavior_list_behaviorName);
            holder.countTV = (TextView) v.findViewById(R.id.unsafe_behavior_list_count);
            holder.percentTV = (TextView) v.findViewById(R.id.unsafe_behavior_list_percent);
            v.setTag(holder);
            map.put(position, v);
        } else {
            v = map.get(position);
            holder = (ViewHolder) v.getTag();
        }

        UnSafeBehaviorRank behaviorRank = (UnSafeBehaviorRank) list.get(position);

        // 设置排名样式
        int[] showStyle = CommonUtil.getRankStyle(context, position);

        v.setBackgroundResource(showStyle[0]);
        holder.rankTV.setBackgroundResource(showStyle[1]);
        holder.rankTV.setTextColor(showStyle[2]);
        // The rank is the position plus one, so the first item reads 1.
        holder.rankTV.setText(String.valueOf(position + 1));
        // 设置详细信息
        holder.behaviorNameTV.setText(String.valueOf(behaviorRank.getBhvType()));
        holder.countTV.setText(String.valueOf(behaviorRank.getOccurCount()));
        holder.percentTV.setText(behaviorRank.getPerVal());

        return v;
    }

    class ViewHolder {
        TextView rankTV;
        TextView behaviorNameTV;
        TextView countTV;
        TextView percentTV;
    }
}
