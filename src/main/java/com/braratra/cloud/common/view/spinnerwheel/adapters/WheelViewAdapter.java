/*
 * Supplies a wheel with its item count and item views, each built from a passed convertView and
 * parent, plus an empty-item view and data-change observer registration.
 */
package com.braratra.cloud.common.view.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
    
    void registerDataSetObserver(DataSetObserver observer);
    
    void unregisterDataSetObserver(DataSetObserver observer);
    
    View getEmptyItem(View convertView, ViewGroup parent);

}
