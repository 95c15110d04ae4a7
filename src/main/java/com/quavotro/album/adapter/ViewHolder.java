package com.quavotro.album.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.x;

/**
 * 通用适配器的行视图持有者，按id缓存行内控件
 */
public class ViewHolder
{
	/**
	 * Keyed by view id and filled lazily by getView.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();

	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId)
	{
		// Inflated against the parent without attaching, so the root keeps the list's layout
		// params and its children keep those of their own parents.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// get() reads the holder back from this tag.
		mConvertView.setTag(this);
	}

	/**
	 * 取得一行的ViewHolder，convertView为空时新建
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutId);
		}
		// convertView must be a row made here; any other tag fails the cast.
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * 通过控件id取得控件，取过的控件会被缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		View view = mViews.get(viewId);
		// An id that is not in the layout stays null and is searched for again next time.
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked; a wrong type fails with ClassCastException where the result is assigned.
		return (T) view;
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	/**
	 * 给TextView设置文字
	 */
	public ViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 给ImageView加载图片，url可以是本地图片的绝对路径
	 */
	public ViewHolder setImageByUrl(int viewId, String url)
	{
		ImageView view = getView(viewId);
		// Loaded off the main thread and cached by xUtils; paths starting with "/" are read
		// from the local file.
		x.image().bind(view, url);
		return this;
	}
}
