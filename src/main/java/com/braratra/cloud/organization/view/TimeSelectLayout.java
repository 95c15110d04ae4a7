/*
 * A LinearLayout showing a titled grid of time options through TimeAdapter, with one entry
 * highlighted as selected. The four-argument constructor stores the title, the earlier choice and
 * the options before initView builds the grid. initView highlights the earlier choice when it is a
 * DateEntity, or the first cell when there is none. Tapping a cell moves the highlight and hands
 * that item to OnTimeSelectListener, and getSelectDate returns whichever item is highlighted.
 */
package com.braratra.cloud.organization.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.gridview.GridViewForScrollView;
import com.braratra.cloud.organization.adapter.TimeAdapter;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.util.CloudTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择布局
 *
 */
public class TimeSelectLayout extends LinearLayout {

    private TextView txvTitle;
    private GridViewForScrollView gridTime;
    private TimeAdapter timeAdapter;

    private OnTimeSelectListener listener;

    /**
     * Defaults to empty so the one-argument constructor still sets a title text.
     */
    private String title = "";
    private Object originalTime;
    private List datas;

    public TimeSelectLayout(Context context) {
        super(context);
        initView(context);
    }

    public TimeSelectLayout(Context context,String title , Object originalTime, List datas) {
        super(context);
        // Fields are assigned before initView because it reads all three.
        this.originalTime = originalTime;
        this.datas = datas;
        this.title = title;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_select, this);
        txvTitle = (TextView) view.findViewById(R.id.txv_title);
        txvTitle.setText(title);

        gridTime = (GridViewForScrollView) view.findViewById(R.id.grid_time);

        // A null option list becomes an empty one so the adapter always receives a list.
        if (datas == null) {
            datas = new ArrayList();
        }

        timeAdapter = new TimeAdapter(context, datas);
        gridTime.setAdapter(timeAdapter);
        gridTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the listener is told, so getSelectDate inside the
                // callback already returns the tapped item.
                timeAdapter.setSelectItem(position);
                timeAdapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onTimeSelect(timeAdapter.getItem(position));
                }
            }
        });

        if (originalTime != null) {
            // A non-null value that is not a DateEntity leaves the adapter's own default selection
            // unchanged.
            if (originalTime instanceof DateEntity) {
                // The index from CloudTime.indexOf is passed through unchanged.
                int index = CloudTime.indexOf(datas, (DateEntity) originalTime);
                timeAdapter.setSelectItem(index);
                timeAdapter.notifyDataSetInvalidated();
            }

        } else {
            timeAdapter.setSelectItem(0);
            timeAdapter.notifyDataSetInvalidated();
        }
    }

    public Object getSelectDate() {
        // Reads the item at the adapter's current selection index.
        return timeAdapter.getItem(timeAdapter.getSelectItem());
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Object time);//选择监听
    }
}
