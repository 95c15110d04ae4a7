/*
 * Bottom tab label of the main screen that pairs an icon with a text name and switches both
 * between a focused and a normal look. setImage and setColor only store resource IDs. Nothing
 * changes on screen until setFocus or setNormal applies them, so those two setters must be called
 * first. A stored -1 means unset: the icon is then left as it is, while the text color falls back
 * to R.color.bg_app.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;

/**
 * 系统主界面底部控制标签
 * 
 */
public class MainIndicator extends FrameLayout {

	private Context context;

	/**
	 * 文本名称
	 */
	private TextView txvIndicatorName;

	/**
	 * 图标
	 */
	private ImageView imgIndicator;

	/**
	 * 获取焦点的图标ID
	 */
	private int focusImgId = -1;

	/**
	 * 失去焦点的图标ID
	 */
	private int normalImgId = -1;

	/**
	 * 获取焦点的文字字体颜色
	 */
	private int focusColor = -1;

	/**
	 * 失去焦点的文字字体颜色
	 */
	private int normalColor = -1;

	public MainIndicator(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MainIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Inflating into this attaches the label's children to this frame, so both findViewById
		// calls can find them.
		LayoutInflater.from(context).inflate(R.layout.indicator_main, this);

		txvIndicatorName = (TextView) findViewById(R.id.txv_indicator_name);
		imgIndicator = (ImageView) findViewById(R.id.img_indicator);
	}

	/**
	 * 设置图标
	 * 
	 * @param focusImgId
	 * @param normalImgId
	 */
	public void setImage(int focusImgId, int normalImgId) {
		// 获取焦点的图标ID
		this.focusImgId = focusImgId;
		// 失去焦点的图标ID
		this.normalImgId = normalImgId;
	}

	/**
	 * 设置文本名称
	 * 
	 * @param name
	 *            文本名称
	 */
	public void setName(String name) {
		// The name is shown at once, unlike the image and color setters, which wait for setFocus
		// or setNormal.
		txvIndicatorName.setText(name);
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param focusColor
	 * @param normalColor
	 */
	public void setColor(int focusColor, int normalColor) {
		// 获取焦点的字体颜色
		this.focusColor = focusColor;
		// 失去焦点的字体颜色
		this.normalColor = normalColor;
	}

	/**
	 * 设置获取焦点状态的图标及文字的颜色
	 */
	public void setFocus() {
		// With no focus image stored, the icon keeps whatever image it last had, for example the
		// normal one from an earlier setNormal.
		if (focusImgId != -1)
			imgIndicator.setImageResource(focusImgId);

		// focusColor is a color resource ID resolved through getResources().getColor, not a raw
		// color value; -1 falls back to bg_app.
		if (focusColor != -1)
			txvIndicatorName.setTextColor(getResources().getColor(focusColor));
		else
			txvIndicatorName.setTextColor(getResources().getColor(
					R.color.bg_app));
	}

	/**
	 * 设置失去焦点状态的图标及文字的颜色
	 */
	public void setNormal() {
		// Mirrors setFocus with the normal IDs, so with neither color set both states show the
		// same bg_app text color.
		if (normalImgId != -1)
			imgIndicator.setImageResource(normalImgId);

		if (normalColor != -1)
			txvIndicatorName.setTextColor(getResources().getColor(normalColor));
		else
			txvIndicatorName.setTextColor(getResources().getColor(
					R.color.bg_app));
	}

}
