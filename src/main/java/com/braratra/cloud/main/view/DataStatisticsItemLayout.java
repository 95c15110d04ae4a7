/*
 * A compound grid cell that inflates a layout holding an icon, a name and a value, and exposes a
 * setter for each. All three constructors funnel into initView, so the child views are looked up
 * before any setter can run.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * <p>数据统计项目布局</p>
 */
public class DataStatisticsItemLayout extends LinearLayout {

    /**
     * Kept so that later setters can resolve colors and drawables.
     */
    private Context context;
    private ImageView imageView;
    private TextView itemNameTV;
    private TextView itemInfoTV;

    public DataStatisticsItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public DataStatisticsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataStatisticsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_data_statistics_item, this);
        imageView = (ImageView) findViewById(R.id.data_statistics_item_image);
        itemNameTV = (TextView) findViewById(R.id.data_statistics_item_name);
        itemInfoTV = (TextView) findViewById(R.id.data_statistics_item_info);
    }

    /**
     * Disabling uses GONE, so a hidden icon takes up no space in the row.
     */
    public void enableImage(boolean enable) {
        if (enable) {
            imageView.setVisibility(VISIBLE);
        }else {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Only recolors the value text to the title color when true; passing false leaves whatever
     * color is already set.
     */
    public void enableClick(boolean enable) {
        if (enable) {
            itemInfoTV.setTextColor(CommonUtil.getResourceColor(context, R.color.title));
        }
    }

    public void setImage(int imageId) {
        // Ids of zero or below are ignored, so the icon keeps the drawable it already had.
        if (imageId > 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(imageId));
        }
    }

    public void setItemName(String itemName) {
        itemNameTV.setText(CommonUtil.stringToEmpty(itemName));
    }

    public void setItemInfo(String itemInfo) {
        itemInfoTV.setText(CommonUtil.stringToEmpty(itemInfo));
    }
}
