/*
 * A tab cell that inflates one of two layouts, chosen by align, and shows a name in it. Only a
 * left-aligned cell also has a state bar, and only such a cell changes colours between the force
 * and normal states.
 */
package com.braratra.cloud.common.view.tab;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

public class TabCellLayout extends FrameLayout {

	private Context context;

	/**
	 * Decides which layout is inflated and which TextView fields get set. A value other than
	 * ALIGN_LEFT or ALIGN_RIGHT inflates nothing and leaves every view field null.
	 */
	private int align;

	private TextView itemNameTV;

	private TextView itemNameRightTV;

	private TextView stateBarTV;

	public TabCellLayout(Context context, String itemName, int align) {
		super(context);
		this.context = context;
		this.align = align;

		// Must run before setItemName, because it assigns the TextView that setItemName writes to.
		initView();

		setItemName(itemName);
	}

	private void initView() {

		switch (align) {
		case TabLayout.ALIGN_LEFT:
			// Inflating with this as the root attaches the layout to the cell, so the returned
			// view is searched for the child ids.
			View leftTabCell = LayoutInflater.from(context).inflate(
					R.layout.layout_tab_cell, this);
			itemNameTV = (TextView) leftTabCell
					.findViewById(R.id.tabCell_itemName);
			stateBarTV = (TextView) leftTabCell
					.findViewById(R.id.tabCell_stateBar);
			break;
		case TabLayout.ALIGN_RIGHT:
			View rightTabCell = LayoutInflater.from(context).inflate(
					R.layout.layout_tab_cell_right, this);
			itemNameRightTV = (TextView) rightTabCell
					.findViewById(R.id.tabCell_itemName_right);
			// setFlags replaces the whole paint flag set with the underline flag alone.
			itemNameRightTV.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			break;
		}
	}

	public void setItemName(String itemName) {
		switch (align) {
		case TabLayout.ALIGN_LEFT:
			itemNameTV.setText(itemName);
			break;
		case TabLayout.ALIGN_RIGHT:
			itemNameRightTV.setText(itemName);
			break;
		}
	}

	/**
	 * A right-aligned cell ignores this call, since stateBarTV is only found for left cells.
	 */
	public void setForce() {
		if (align == TabLayout.ALIGN_LEFT) {
			itemNameTV.setTextColor(CommonUtil.getResourceColor(context,
					R.color.tab_force));
			stateBarTV.setBackgroundColor(CommonUtil.getResourceColor(context,
					R.color.tab_force));
		}

	}

	public void setNormal() {
		if (align == TabLayout.ALIGN_LEFT) {
			itemNameTV.setTextColor(CommonUtil.getResourceColor(context,
					R.color.font_black));
			// Normal state puts the bar back to the tab_bg colour and the name to black.
			stateBarTV.setBackgroundColor(CommonUtil.getResourceColor(context,
					R.color.tab_bg));
		}
	}

}
