package com.quavotro.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，子类只需在convert中给ViewHolder绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
	protected Context mContext;
	protected List<T> mDatas;
	/**
	 * One layout for all rows, so any recycled row can take any item.
	 */
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId)
	{
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount()
	{
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		// No bounds or null check; the list view asks only for positions below getCount.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so it changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The holder is kept in the row's tag, so a recycled row reuses its looked-up views.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
				mItemLayoutId);
		convert(holder, getItem(position), position);
		// The row root is returned so the list can hand it back later as convertView.
		return holder.getConvertView();
	}

	/**
	 * 给一行的控件绑定数据
	 */
	public abstract void convert(ViewHolder holder, T item, int position);

	/**
	 * 图片选择回调
	 */
	public interface OnPictureSelectedListener
	{
		/**
		 * paths is the list of all currently selected paths, not only the tapped one.
		 */
		void onPictureSelect(int position, List<String> paths);
	}
}
