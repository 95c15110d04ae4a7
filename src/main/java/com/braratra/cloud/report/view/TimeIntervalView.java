/*
 * A two-option toggle between a 10-second and a 1-second interval. Tapping either label updates
 * the stored interval, moves the highlight to that label and then notifies one external listener.
 * getInterval returns the current choice as a two-digit string.
 */
package com.braratra.cloud.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * 10秒/1秒切换
 */
public class TimeIntervalView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private TextView tenTextView;

    private TextView oneTextView;

    /**
     * Holds 10 or 1 and starts at 10; initView sets no label styling, so the labels' first look
     * comes from the layout.
     */
    private int interval = 10;

    private OnClickListener listener;

    public TimeIntervalView(Context context) {
        super(context);
        initView(context);
    }

    public TimeIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeIntervalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_time_interval_view, this);
        tenTextView = (TextView) findViewById(R.id.time_interval_ten);
        tenTextView.setOnClickListener(this);
        oneTextView = (TextView) findViewById(R.id.time_interval_one);
        oneTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The update runs in a posted Runnable, so the listener sees the new interval. A caller
        // reading getInterval right after the tap, before the Runnable has run, still gets the old
        // value.
        post(new Runnable() {
            @Override
            public void run() {
                int id = v.getId();
                if (id == R.id.time_interval_ten) {//10秒
                    interval = 10;
                    tenTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.title));
                    tenTextView.setBackgroundResource(R.drawable.shape_time_interval);
                    // A background resource of 0 clears the drawable from the unselected label.
                    oneTextView.setBackgroundResource(0);
                    oneTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
                } else {
                    interval = 1;
                    tenTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
                    tenTextView.setBackgroundResource(0);
                    oneTextView.setBackgroundResource(R.drawable.shape_time_interval);
                    oneTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.title));
                }
                if (listener != null) {
                    // The listener receives the tapped label, not this whole view.
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 获取当前选择的查询时间段
     * @return
     */
    public String getInterval() {
        // Pads the value to two digits: 1 gives "01" and 10 gives "10".
        return interval < 10 ? "0" + interval : "" + interval;
    }

    /**
     * 设置颜色切换监听方法
     * @param listener
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
