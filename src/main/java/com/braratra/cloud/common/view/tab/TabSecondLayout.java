/*
 * A row of TextView tabs inside tabContent, where each tab is added to the view as soon as
 * addTabSecondCell runs. The first tab starts in the force colour. setForce recolours the tabs by
 * id, records the 1-based forceIndex and clears that tab's tabFirstForce flag. Clicks go through
 * one shared listener to tabSecondOnClick, and resetFirstForce can swap out the whole flag list.
 */
package com.braratra.cloud.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TabSecondLayout extends LinearLayout {

	private Context context;

	private LinearLayout tabContent;

	private OnClickListener tabSecondOnClick;

	/**
	 * Tabs in the order they were added, where index i carries the tag i + 1.
	 */
	private LinkedList<TextView> dataSet = new LinkedList<TextView>();

	private int forceIndex = 1;

	/**
	 * One flag per added tab: false for the first and true for the others until setForce or
	 * setFirstForceExceptCurrent changes them.
	 */
	private List<Boolean> tabFirstForce = new ArrayList<Boolean>();

	private OnClickListener textViewOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (tabSecondOnClick != null) {
				tabSecondOnClick.onClick(v);
			}
		}
	};

	public TabSecondLayout(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public TabSecondLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public TabSecondLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_tab_second, this);
		tabContent = (LinearLayout) findViewById(R.id.tab_second_content);
	}

	public void addTabSecondCell(int itemNameId) {
		TextView textView = new TextView(context);
		int id = CommonUtil.generateViewId();
		textView.setText(CommonUtil.getResourceString(context, itemNameId));
		textView.setId(id);
		// The tag is the 1-based position, so the third tab added gets tag 3.
		textView.setTag(dataSet.size() + 1);
		// The size is given in raw pixels, so the dimension value is applied as pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getResourceDimension(context, R.dimen.font_normal));
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Only a left margin is set, so every tab, the first included, is spaced from what lies
		// before it.
		layoutParams.setMargins(
				(int) CommonUtil.getResourceDimension(context,
						R.dimen.margin_normal), 0, 0, 0);
		textView.setLayoutParams(layoutParams);

		// The first tab starts forced, which matches the forceIndex default of 1.
		if (dataSet.size() == 0) {
			textView.setTextColor(CommonUtil.getResourceColor(context,
					R.color.tab_second_force));
			tabFirstForce.add(false);
		} else {
			textView.setTextColor(CommonUtil.getResourceColor(context,
					R.color.font_black));

			tabFirstForce.add(true);
		}
		textView.setOnClickListener(textViewOnClick);
		dataSet.add(textView);
		tabContent.addView(textView);
	}

	/**
	 * If no tab has viewId, all tabs turn black and forceIndex stays as it was. The flag list must
	 * have an entry for the matched index.
	 */
	public void setForce(int viewId) {
		if (dataSet != null && dataSet.size() > 0) {
			for (int i = 0; i < dataSet.size(); i++) {
				TextView textView = dataSet.get(i);
				if (textView.getId() == viewId) {
					textView.setTextColor(CommonUtil.getResourceColor(context,
							R.color.tab_second_force));
					forceIndex = i + 1;
					tabFirstForce.set(i, false);
				} else {
					textView.setTextColor(CommonUtil.getResourceColor(context,
							R.color.font_black));
				}
			}
		}
	}

	public void setTabSecondOnClick(OnClickListener tabSecondOnClick) {
		this.tabSecondOnClick = tabSecondOnClick;
	}

	public int getForceIndex() {
		return forceIndex;
	}

	public boolean isFirstForce(int viewIndex) {
		return tabFirstForce.get(viewIndex);
	}

	/**
	 * Sets every flag to true except the one for the current tab, at forceIndex - 1.
	 */
	public void setFirstForceExceptCurrent() {
		for (int i = 0; i < tabFirstForce.size(); i++) {
			if (i != (forceIndex - 1)) {
				tabFirstForce.set(i, true);
			} else {
				tabFirstForce.set(i, false);
			}
		}
	}

	/**
	 * Stores the caller's list itself, so later changes through either reference are shared. Its
	 * size should match dataSet for the indexed calls to work.
	 */
	public void resetFirstForce(List<Boolean> tabFirstForce) {
		this.tabFirstForce = tabFirstForce;
	}

	public int getTabNumber() {
		return dataSet.size();
	}

}
