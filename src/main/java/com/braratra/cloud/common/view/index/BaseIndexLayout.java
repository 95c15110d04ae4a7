/*
 * A LinearLayout base for indicator views. It offers start and stop animation hooks, which do
 * nothing here, and getStyle, which joins a value and a unit into one string and draws the unit at
 * 70% of the text size.
 */
package com.braratra.cloud.common.view.index;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseIndexLayout extends LinearLayout {

	public BaseIndexLayout(Context context) {
		super(context);
	}

	public BaseIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaseIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 指标开始动画
	 */
	public void startAnimation(){
		
	}
	
	/**
	 * 指标结束动画
	 */
	public void stopAnimation(){
		
	}
	
	/**
	 * 返回数值单位带有格式的实例
	 */
	public SpannableStringBuilder getStyle(String value, String unit) {
		// Example: value "12" and unit "kg" give "12kg"; startInt is 2 and endInt is 4, so the
		// span covers "kg".
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append("");
		StringBuffer newValueStrBuf = new StringBuffer("");
		int startInt = 0;
		int endInt = 0;
		if (value != null) {
			style.append(value);
			startInt = value.length();
			newValueStrBuf.append(value);
		}
		if (unit != null) {
			style.append(unit);
			newValueStrBuf.append(unit);
			// endInt is set only when a unit exists. A null unit leaves it at 0 and no span is
			// added, and a null value with unit "%" spans the whole text.
			endInt = newValueStrBuf.length();
		}
		if (endInt >= startInt && endInt > 0) {
			// EXCLUSIVE_INCLUSIVE lets text later appended right after the unit take the smaller
			// size as well.
			style.setSpan(new RelativeSizeSpan(0.7f), startInt, endInt, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}
}
