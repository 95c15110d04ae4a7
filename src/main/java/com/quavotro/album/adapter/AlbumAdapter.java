/*
 * Binds image paths into grid cells for an album picker, choosing per-cell behaviour from type:
 * browse only, browse with camera and crop, or single or multiple selection with a camera tile.
 * convert loads the image and hands the cell to one handler, which sizes it, sets which views show
 * and attaches a click listener. Selected paths live in a static list shared by every instance and
 * cleared when an adapter is built. After each selection change the listener gets that live list.
 * type, limit and crop settings are read at bind or click time, so set them before the grid binds
 * cells.
 */
package com.quavotro.album.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotro.album.R;
import com.quavotro.album.activity.ImageBrowserActivity;
import com.quavotro.album.utils.DensityUtil;
import com.quavotro.album.utils.PhotoHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid adapter whose cell layout must provide img, ibtn_select, img_camera, txv_camera and
 * relative_item, with relative_item inside a RelativeLayout.
 */
public class AlbumAdapter extends CommonAdapter<String>
{
	/**
	 * 选择的图片
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();

	/**
	 * 选取照片类型 int type
	 */
	private int type = 0;

	/**
	 * Used only by the multi-select modes: once the shared list holds this many paths, further
	 * picks are refused.
	 */
	private int maxPicCount = 8;

	/**
	 * Optional; a null listener just means no selection callbacks are made.
	 */
	private OnPictureSelectedListener listener;
	/**
	 * Holder of the cell last picked in single-select mode, kept so its highlight can be reset
	 * when another cell is picked.
	 */
	private ViewHolder lastHolder;

	/**
	 * Crop output size and aspect ratio, read only by the browse-and-crop mode when a picture is
	 * tapped.
	 */
	private int outputX = 200;
	private int outputY = 200;
	private int aspectX = 1;
	private int aspectY = 1;

	/**
	 * Clearing the static list means a new adapter starts with no selection, and any other adapter
	 * still on screen loses its selection too.
	 */
	public AlbumAdapter(Context context, List<String> mDatas, int itemLayoutId)
	{
		super(context, mDatas, itemLayoutId);
		if (mSelectedImage != null)
		{
			mSelectedImage.clear();
		}
	}

	/**
	 * Values 0 to 5 select a handler in convert; any other value only loads the image and leaves
	 * the recycled cell's views and listener as they were.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Values are read when a cell is clicked, not when it is bound, so a change also affects cells
	 * already on screen.
	 */
	public void config(int outputX, int outputY, int aspectX, int aspectY)
	{
		this.outputX = outputX;
		this.outputY = outputY;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	public void setMaxPicCount(int maxPicCount)
	{
		this.maxPicCount = maxPicCount;
	}

	public void setOnPictureSelectedListener(
			OnPictureSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Called for every bind, including rebinds of recycled holders, which is why each handler
	 * resets all view states instead of relying on defaults.
	 */
	@Override
	public void convert(ViewHolder holder, final String item, final int position)
	{
		// Empty paths are not passed to the image loader.
		if (!TextUtils.isEmpty(item))
		{
			// 加载图片
			holder.setImageByUrl(R.id.img, item);
		}

		switch (type)
		{
			// 预览
			case 0:
				handlePictureBrowse(holder, item, position);
				break;
			// 预览+裁剪
			case 1:
				handlePictureBrowseCaptureCrop(holder, item, position);
				break;
			// 单选 非裁剪
			case 2:
				handleSingleChooseCapture(false, holder, item, position);
				break;
			// 单选+裁剪
			case 3:
				handleSingleChooseCapture(true, holder, item, position);
				break;
			// 多选 非裁剪
			case 4:
				handleMutlChooseCapture(false, holder, item, position);
				break;
			// 多选+裁剪
			case 5:
				handleMutlChooseCapture(true, holder, item, position);
				break;
			default:
				break;
		}
	}

	// type 0：预览
	private void handlePictureBrowse(ViewHolder holder, final String item,
			final int position) {
		ImageView img = (ImageView) holder.getView(R.id.img);
		ImageButton ibtnSelect = (ImageButton) holder.getView(R.id.ibtn_select);
		ImageView imgCamera = (ImageView) holder.getView(R.id.img_camera);
		TextView txvCamera = (TextView) holder.getView(R.id.txv_camera);
		RelativeLayout relativeItem = (RelativeLayout) holder
				.getView(R.id.relative_item);

		// Cell height is a third of the screen width less 22dp. For example, on a 1080px screen at
		// density 3 this is (1080 - 66) / 3 = 338px.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
		params.height = (DensityUtil.getScreenWidth(mContext) - DensityUtil
				.dip2px(mContext, 22.0F)) / 3;
		relativeItem.setLayoutParams(params);

		// 其他正常的图片
		relativeItem.setBackgroundColor(mContext.getResources().getColor(
				R.color.white));
		img.setVisibility(View.VISIBLE);
		ibtnSelect.setVisibility(View.GONE);
		imgCamera.setVisibility(View.GONE);
		txvCamera.setVisibility(View.GONE);

		// 设置item点击事件
		relativeItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The browser gets a one-item list at index 0, so it shows only the tapped
				// picture.
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(item);
				Intent intent = new Intent();
				intent.setClass(mContext, ImageBrowserActivity.class);
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("photos", photos);
				mContext.startActivity(intent);
			}
		});
	}

	// type 1：预览+裁剪
	private void handlePictureBrowseCaptureCrop(ViewHolder holder,
			final String item, final int position) {
		ImageView img = (ImageView) holder.getView(R.id.img);
		ImageButton ibtnSelect = (ImageButton) holder.getView(R.id.ibtn_select);
		ImageView imgCamera = (ImageView) holder.getView(R.id.img_camera);
		TextView txvCamera = (TextView) holder.getView(R.id.txv_camera);
		RelativeLayout relativeItem = (RelativeLayout) holder
				.getView(R.id.relative_item);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
		params.height = (DensityUtil.getScreenWidth(mContext) - DensityUtil
				.dip2px(mContext, 22.0F)) / 3;
		relativeItem.setLayoutParams(params);

		// Position 0 is drawn as the camera tile instead of a picture.
		if (position == 0) {
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_grid_item));

			img.setVisibility(View.GONE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.VISIBLE);
			txvCamera.setVisibility(View.VISIBLE);
		} else {
			// 其他正常的图片
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			img.setVisibility(View.VISIBLE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.GONE);
			txvCamera.setVisibility(View.GONE);
		}
		// 设置item点击事件
		relativeItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == 0) {
					// The photo name is the current time in milliseconds followed by "_.jpg", so
					// names differ between shots taken in different milliseconds.
					PhotoHelper
							.dispatchTakePictureIntent(
									(Activity) mContext,
									System.currentTimeMillis()
											+ "_.jpg");
				} else {
					// Picks the crop call by output pixel count. The default 200x200 gives 40000
					// and uses cropAlubmSmall; 400x400 gives exactly 160000 and still uses it;
					// 500x400 gives 200000 and uses cropAlubmBig.
					if (outputX * outputY > 160000) {
						PhotoHelper.cropAlubmBig((Activity) mContext, item,
								outputX, outputY, aspectX, aspectY);
					} else {
						PhotoHelper.cropAlubmSmall((Activity) mContext, item,
								outputX, outputY, aspectX, aspectY);
					}
				}
			}
		});
	}

	// type 2/3：单选
	private void handleSingleChooseCapture(final boolean crop,
			final ViewHolder holder, final String item, final int position) {
		ImageView img = (ImageView) holder.getView(R.id.img);
		final ImageButton ibtnSelect = (ImageButton) holder
				.getView(R.id.ibtn_select);
		ImageView imgCamera = (ImageView) holder.getView(R.id.img_camera);
		TextView txvCamera = (TextView) holder.getView(R.id.txv_camera);
		final RelativeLayout relativeItem = (RelativeLayout) holder
				.getView(R.id.relative_item);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
		params.height = (DensityUtil.getScreenWidth(mContext) - DensityUtil
				.dip2px(mContext, 22.0F)) / 3;
		relativeItem.setLayoutParams(params);

		if (position == 0) {

			// 第一项为拍照入口
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_grid_item));
			img.setVisibility(View.GONE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.VISIBLE);
			txvCamera.setVisibility(View.VISIBLE);

			// 设置item点击事件
			relativeItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches launch the camera; they differ only in the file name passed, a
					// timestamped name when cropping and an empty one otherwise.
					if (crop) {
						PhotoHelper.dispatchTakePictureIntent((Activity) mContext,
								System.currentTimeMillis() + "_.jpg");
					} else {
						PhotoHelper.dispatchTakePictureIntent((Activity) mContext, "");
					}
				}
			});
		} else {

			// 其他正常的图片
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));

			// 设置item点击事件
			relativeItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the selected cell again deselects it; lastHolder is left pointing at
					// it.
					if (mSelectedImage.contains(item)) {
						mSelectedImage.remove(item);
						ibtnSelect.setVisibility(View.GONE);
						relativeItem.setBackgroundColor(mContext
								.getResources().getColor(R.color.white));

					} else {

						// The img_camera check skips the reset when the remembered holder has
						// since been rebound as the camera tile, so that tile keeps its grey
						// background.
						if (lastHolder != null) {
							if (lastHolder.getView(R.id.img_camera).getVisibility() != View.VISIBLE) {
							lastHolder.getView(R.id.txv_camera).setVisibility(
									View.GONE);
							lastHolder.getView(R.id.img_camera).setVisibility(
									View.GONE);
							lastHolder.getView(R.id.ibtn_select).setVisibility(
									View.GONE);
							lastHolder.getView(R.id.relative_item)
									.setBackgroundColor(
											mContext.getResources().getColor(
													R.color.white));
							}
							// The list is emptied only when a previous holder exists, which keeps
							// at most one path after the first pick.
							mSelectedImage.clear();
						}
						mSelectedImage.add(item);
						ibtnSelect.setVisibility(View.VISIBLE);
						ibtnSelect.setImageResource(R.mipmap.ic_select);
						relativeItem.setBackgroundColor(mContext
								.getResources().getColor(R.color.bg_head));
						// Remembered so the next pick can clear this cell's highlight directly
						// without rebinding the grid.
						lastHolder = holder;
					}
					// The callback receives the shared list itself, so a listener that keeps it
					// sees later changes.
					if (listener != null) {
						listener.onPictureSelect(position, mSelectedImage);
					}
				}
			});

			// Views are reset first because a recycled holder may still show another row's
			// selection or camera tile.
			img.setVisibility(View.VISIBLE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.GONE);
			txvCamera.setVisibility(View.GONE);

			// Restores the highlight on rebind for paths already in the shared list, such as after
			// scrolling back.
			if (mSelectedImage.contains(item)) {
				ibtnSelect.setVisibility(View.VISIBLE);
				ibtnSelect.setImageResource(R.mipmap.ic_select);
				relativeItem.setBackgroundColor(mContext.getResources()
						.getColor(R.color.bg_head));
			}
		}
	}

	// type 4/5：多选
	private void handleMutlChooseCapture(final boolean crop,
			ViewHolder holder, final String item, final int position) {
		ImageView img = (ImageView) holder.getView(R.id.img);
		final ImageButton ibtnSelect = (ImageButton) holder
				.getView(R.id.ibtn_select);
		ImageView imgCamera = (ImageView) holder.getView(R.id.img_camera);
		TextView txvCamera = (TextView) holder.getView(R.id.txv_camera);
		final RelativeLayout relativeItem = (RelativeLayout) holder
				.getView(R.id.relative_item);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
		params.height = (DensityUtil.getScreenWidth(mContext) - DensityUtil
				.dip2px(mContext, 22.0F)) / 3;
		relativeItem.setLayoutParams(params);

		if (position == 0) {

			// 第一项为拍照入口
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_grid_item));
			img.setVisibility(View.GONE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.VISIBLE);
			txvCamera.setVisibility(View.VISIBLE);

			// 设置item点击事件
			relativeItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (crop) {
						PhotoHelper.dispatchTakePictureIntent((Activity) mContext,
								System.currentTimeMillis()
										+ "_.jpg");
					} else {
						PhotoHelper.dispatchTakePictureIntent((Activity) mContext, "");
					}
				}
			});
		} else {

			// 其他正常的图片
			relativeItem.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));

			// 设置item点击事件
			relativeItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mSelectedImage.contains(item)) {
						// 取消选择
						mSelectedImage.remove(item);
						ibtnSelect.setVisibility(View.GONE);
						relativeItem.setBackgroundColor(mContext
								.getResources().getColor(R.color.white));
					} else {
						// 选择
						if (mSelectedImage.size() == maxPicCount) {
							Toast toast = Toast.makeText(mContext, "您最多只能选择"
									+ maxPicCount + "张图片", Toast.LENGTH_SHORT);
							toast.show();
							return;
						}
						// Paths are appended in tap order, so the shared list keeps the order in
						// which pictures were picked.
						mSelectedImage.add(item);
						ibtnSelect.setVisibility(View.VISIBLE);
						ibtnSelect.setImageResource(R.mipmap.ic_select);
						relativeItem.setBackgroundColor(mContext
								.getResources().getColor(R.color.bg_head));
					}

					// Called after both selecting and deselecting, with the position of the tapped
					// cell.
					if (listener != null) {
						listener.onPictureSelect(position, mSelectedImage);
					}
				}
			});

			// Same reset-then-reapply order as single-select, so recycled holders never keep a
			// stale selection mark.
			img.setVisibility(View.VISIBLE);
			ibtnSelect.setVisibility(View.GONE);
			imgCamera.setVisibility(View.GONE);
			txvCamera.setVisibility(View.GONE);

			// Highlighted if the path is in the shared list, which also covers paths picked
			// through a different holder before scrolling.
			if (mSelectedImage.contains(item)) {
				ibtnSelect.setVisibility(View.VISIBLE);
				ibtnSelect.setImageResource(R.mipmap.ic_select);
				relativeItem.setBackgroundColor(mContext.getResources()
						.getColor(R.color.bg_head));
			}
		}
	}

}
