/*
 * A header view that inflates a layout with a date label and a direction icon, letting callers set
 * the date text and show or hide the icon.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;

/**
 * <p>数据统计标题布局</p>
 */

public class DataStatisticsTitleLayout extends RelativeLayout {

    private TextView dateTV;
    private ImageView directImage;

    public DataStatisticsTitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public DataStatisticsTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataStatisticsTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_data_statistics_title, this);
        dateTV = (TextView) findViewById(R.id.data_statistics_date);
        directImage = (ImageView) findViewById(R.id.data_statistics_direct);
    }

    /**
     * The text is set exactly as given, without the stringToEmpty pass that the item layout
     * applies.
     */
    public void setDate(String date) {
        dateTV.setText(date);
    }

    /**
     * Disabling uses GONE, so a hidden icon takes up no space in the header.
     */
    public void enableDirectImage(boolean enable) {
        if (enable) {
            directImage.setVisibility(VISIBLE);
        }else {
            directImage.setVisibility(GONE);
        }
    }
}
