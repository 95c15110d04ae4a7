/*
 * Shows a list of named items, each with a check mark that is visible only when the item is
 * checked. Row views are cached per position in a map instead of reusing convertView. Every call
 * rebinds the text and the mark's visibility from the current item, so toggling an item's check
 * flag and refreshing the list updates the mark.
 */
package com.braratra.cloud.maintenance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.entity.SimpleItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences the lint warnings about the Integer-keyed HashMap and about inflating rows without a
 * parent view.
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class SimpleAdapter extends BaseAdapter {

	private Context context;
	private List<SimpleItemBean> dataList;
	private Map<Integer, View> map;
	private ViewHolder holder;

	public SimpleAdapter(Context context, List<SimpleItemBean> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		map = new HashMap<Integer, View>();
	}

	public void setDefauultCheck(int position) {

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (map.get(position) == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_simple,
					null);
			holder = new ViewHolder();
			holder.txvName = (TextView) view.findViewById(R.id.txv_name);
			holder.imgCheck = (ImageView) view.findViewById(R.id.img_check);
			view.setTag(holder);
			map.put(position, view);
		} else {
			view = map.get(position);
			holder = (ViewHolder) view.getTag();
		}
		if (null != holder) {
			SimpleItemBean item = dataList.get(position);
			holder.txvName.setText(item.getItemName());
			// GONE rather than INVISIBLE, so unchecked rows do not reserve space for the mark.
			if (item.isCheck()) {
				holder.imgCheck.setVisibility(View.VISIBLE);
			} else {
				holder.imgCheck.setVisibility(View.GONE);
			}
		}
		return view;
	}

	class ViewHolder {
		TextView txvName;
		ImageView imgCheck;
	}

}
