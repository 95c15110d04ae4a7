/*
 * Lists DataStatisticsViewEntity items as rows made of an optional icon, a name and a value. Each
 * row is built once per position and then reused from the inherited map through the holder stored
 * in its tag. The text and the icon are refreshed on every bind.
 */
package com.braratra.cloud.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;

import java.util.List;

/**
 * 总数统计界面适配器
 */
public class TotalDataStatisticsAdapter extends BaseListAdapter {

    /**
     * Defaults to true, so icons show unless setEnableImage(false) is called before the rows are
     * built.
     */
    private boolean enableImage = true;

    public TotalDataStatisticsAdapter(Context context, List<DataStatisticsViewEntity> list) {
        super(context, list);
    }

    /**
     * 是否显示图标
     * @param enableLineImage
     */
    public void setEnableImage(boolean enableLineImage) {
        this.enableImage = enableLineImage;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (map.get(position) == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_data_statistics_item, null);
            holder = new ViewHolder();
            //图标
            holder.imageView = (ImageView) itemView.findViewById(R.id.data_statistics_item_image);
            // Visibility is decided here, when the row is built, so a later change to enableImage
            // does not show or hide icons in rows that already exist.
            if(enableImage) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.itemNameTV = (TextView) itemView.findViewById(R.id.data_statistics_item_name);
            holder.itemInfoTV = (TextView) itemView.findViewById(R.id.data_statistics_item_info);
            itemView.setTag(holder);
        } else {
            itemView = map.get(position);
            holder = (ViewHolder) itemView.getTag();
        }
        DataStatisticsViewEntity entity = (DataStatisticsViewEntity) list.get(position);
        if(enableImage) {
            // getImageId must name a drawable resource, or getDrawable throws
            // Resources.NotFoundException. When icons are off, no drawable is loaded at all.
            holder.imageView.setImageDrawable(context.getResources().getDrawable(entity.getImageId()));
        }
        holder.itemNameTV.setText(CommonUtil.stringToEmpty(entity.getItemName()));
        holder.itemInfoTV.setText(CommonUtil.stringToEmpty(entity.getItemInfo()));
        return itemView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView itemNameTV;
        TextView itemInfoTV;
    }

    /**
     * Holds the row being bound; it is reassigned on every bindView call.
     */
    private ViewHolder holder;
}
