/*
 * Generic list adapter base that delegates row building to bindView and, after each row is bound,
 * wires click listeners onto child views registered by id. The item list is replaced by an empty
 * ArrayList whenever null is passed in. Every mutating method clears the per-position view cache
 * and calls notifyDataSetChanged, so cached rows are rebuilt against the new data.
 */
package com.braratra.cloud.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器基类
 * 子类只需实现bindView，行内控件的点击通过setOnInViewClickListener注册
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 按位置缓存的行视图。类型不带泛型，原始类型继承的子类也能直接取到View
     */
    public static class ViewMap extends HashMap<Integer, View> {
    }

    public Context context;
    protected List<T> list;
    /**
     * Rows cached by position for subclasses. It is cleared on every list change because positions
     * can shift.
     */
    protected ViewMap map = new ViewMap();

    /**
     * 行内控件id -> 点击监听
     */
    private Map<Integer, onInternalClickListener> inViewListeners = new HashMap<Integer, onInternalClickListener>();

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        // The caller's list is kept by reference, so add, remove and removeAll here change that
        // same list.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, so getView passes null as the
        // item for such rows.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are attached after every bindView call, so recycled rows get handlers bound to
        // their current position and item.
        View view = bindView(position, convertView, parent);
        addInternalClickListener(view, position, getItem(position));
        return view;
    }

    /**
     * 绑定行视图
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    /**
     * 给行内注册过的控件设置点击事件
     */
    private void addInternalClickListener(final View parentV, final Integer position, final Object values) {
        // Nothing to wire when bindView returned null or no listener has been registered.
        if (parentV == null || inViewListeners.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, onInternalClickListener> entry : inViewListeners.entrySet()) {
            // Ids absent from this row's layout are skipped, so one adapter can register ids that
            // only some row layouts contain.
            View inView = parentV.findViewById(entry.getKey());
            final onInternalClickListener listener = entry.getValue();
            if (inView != null && listener != null) {
                inView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnClickListener(parentV, v, position, values);
                    }
                });
            }
        }
    }

    public List<T> getList() {
        return list;
    }

    @SuppressWarnings("unchecked")
    public void setList(List<? extends T> list) {
        // The given list itself is stored, cast to List<T>, so later add calls write into that
        // list.
        this.list = list == null ? new ArrayList<T>() : (List<T>) list;
        map.clear();
        notifyDataSetChanged();
    }

    public void add(T item) {
        list.add(item);
        map.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        map.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position removes nothing but still clears the cache and notifies.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
        map.clear();
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        map.clear();
        notifyDataSetChanged();
    }

    public void setOnInViewClickListener(Integer viewId, onInternalClickListener listener) {
        // One listener per view id; registering the same id again replaces the earlier one. It
        // only reaches rows bound after this call.
        inViewListeners.put(viewId, listener);
    }

    /**
     * 行内控件点击回调
     */
    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
