/*
 * Caches a list row's child views in a SparseArray kept as the row's tag, so repeated lookups of
 * an id skip findViewById.
 */
package com.braratra.cloud.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 描述：列表行控件缓存，缓存保存在行视图的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be unset or a SparseArray<View>; any other tag object makes this cast
        // fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A null result is stored too, but since null counts as a miss, that id is searched
            // again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
