/*
 * Supplies wheel items for a fixed integer range as reusable, centred TextViews. getItemsCount
 * derives the count from the inclusive bounds. getItem reuses a TextView convert view or builds a
 * styled one, then writes the zero-padded value into it. The observer list only records the
 * registrations the wheel makes.
 */
package com.braratra.cloud.common.view.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 数字滚轮适配器：第index项为 minValue+index，两位数字显示(如 "05")
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;

    private final List<DataSetObserver> dataSetObservers = new LinkedList<DataSetObserver>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive: 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices give null, which the wheel skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convert view of any other type is ignored and a new TextView is built in its place.
        TextView textView = (convertView instanceof TextView) ? (TextView) convertView : createTextView();
        // %02d pads to at least two digits: 5 gives 05 and 123 stays 123. The fixed locale keeps
        // the output independent of the device locale.
        textView.setText(String.format(Locale.CHINA, "%02d", minValue + index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots stay blank because the wheel skips null views.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservers.remove(observer);
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        // COMPLEX_UNIT_PX takes the size as pixels, so the resource dimension is applied without
        // further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_medium));
        int padding = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_small);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
