/*
 * Fills the system home list from SystemItem entries: an icon, a name from a string resource,
 * optional extra text and extra image, and per-item top and bottom margins on a fixed-height row.
 * Rows are cached by position in the inherited map instead of reusing convertView. Each position
 * is inflated once and keeps its own view and holder.
 */
package com.braratra.cloud.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.SystemItem;

import java.util.List;

/** 系统主页列表适配器 **/
public class SystemHomeListAdapter extends BaseListAdapter {

    /**
     * Reassigned on every bindView call and used only within it; it carries no state between
     * calls.
     */
    private ViewHolder holder;

    public SystemHomeListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is ignored. A position's view is built on its first bind and taken from the
        // map afterwards, with its holder recovered from the view's tag.
        if(map.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_system_home_list, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) view.findViewById(R.id.system_home_item_layout);
            holder.image = (ImageView) view.findViewById(R.id.system_home_item_image);
            holder.nameTV = (TextView) view.findViewById(R.id.system_home_item_name);
            holder.extText = (TextView) view.findViewById(R.id.system_home_item_ext_text);
            holder.extImage = (ImageView) view.findViewById(R.id.system_home_item_ext_image);
            view.setTag(holder);
            map.put(position, view);
        } else {
            view = (View) map.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // Every list entry must be a SystemItem, or this cast fails.
        SystemItem systemItem = (SystemItem) list.get(position);
        int marginTop = systemItem.getMarginTop();
        int marginBottom = systemItem.getMarginBottom();
        // Row height comes from the item_height dimension, truncated to int; only the margins vary
        // per item.
        int height = (int) CommonUtil.getResourceDimension(context, R.dimen.item_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, marginTop, 0, marginBottom);
        holder.layout.setLayoutParams(layoutParams);
        holder.image.setImageResource(systemItem.getImageId());
        holder.nameTV.setText(CommonUtil.getResourceString(context, systemItem.getNameId()));
        String extText = systemItem.getExtText();
        // Null or empty extra text hides the view with GONE, so it takes no space in the row.
        if(extText == null || "".equals(extText)) {
            holder.extText.setVisibility(View.GONE);
        } else {
            holder.extText.setText(systemItem.getExtText());
            holder.extText.setVisibility(View.VISIBLE);
        }
        int extImage = systemItem.getExtImageId();
        // An extra image id of zero or less means there is no extra image.
        if(extImage > 0) {
            holder.extImage.setImageResource(systemItem.getExtImageId());
            holder.extImage.setVisibility(View.VISIBLE);
        } else {
            holder.extImage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The five child views of a row, looked up once when the row is inflated and stored as the
     * view's tag.
     */
    class ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView nameTV;
        TextView extText;
        ImageView extImage;
    }
}
