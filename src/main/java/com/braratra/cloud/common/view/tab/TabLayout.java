/*
 * A tab bar holding left and right groups of TabCellLayout cells. addTabCell only builds and
 * records a cell; reload then places the left group and then the right group into tabContent,
 * handing out tags and click listeners. setForceById tracks the forced left cell as the 1-based
 * forceIndex and clears its tabFirstForce flag, so it needs reload to have run first. clear resets
 * everything for a fresh build.
 */
package com.braratra.cloud.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TabLayout extends FrameLayout {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;

	private Context context;

	private LinkedList<TabCellLayout> dataListLeft = new LinkedList<TabCellLayout>();

	private LinkedList<TabCellLayout> dataListRight = new LinkedList<TabCellLayout>();

	private RelativeLayout tabContent;

	/**
	 * Next tag to hand out. Numbering starts at 1 and runs across both groups in placement order,
	 * so 2 left cells and 1 right cell get tags 1, 2 and 3.
	 */
	private int tag = 1;

	/**
	 * 1-based position of the forced cell within dataListLeft.
	 */
	private int forceIndex = 1;

	/**
	 * One flag per cell placed by reload, in placement order. The first cell of each group gets
	 * false and the rest get true, so 2 left and 2 right cells give [false, true, false, true].
	 */
	private List<Boolean> tabFirstForce = new ArrayList<Boolean>();

	private OnClickListener tabOnClick;

	/**
	 * A single shared listener on every cell that forwards to whatever tabOnClick holds at click
	 * time. This lets setTabOnClick change the target without touching the cells, and clicks are
	 * dropped while tabOnClick is null.
	 */
	private OnClickListener tabCellOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (tabOnClick != null) {

				tabOnClick.onClick(v);
			}
		}

	};

	public TabLayout(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public TabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_tab, this);
		tabContent = (RelativeLayout) findViewById(R.id.tab_content);
	}

	public void addTabCell(String itemName, int align) {
		// The id is needed because reload anchors each later cell to the id of the one before it.
		int tabCellId = CommonUtil.generateViewId();
		TabCellLayout tabCellLayout = new TabCellLayout(context, itemName,
				align);
		tabCellLayout.setId(tabCellId);
		switch (align) {
		case ALIGN_LEFT:
			// The first left cell starts forced, which matches the forceIndex default of 1.
			if (dataListLeft.size() == 0) {
				tabCellLayout.setForce();
			} else {
				tabCellLayout.setNormal();
			}
			dataListLeft.add(tabCellLayout);
			break;
		case ALIGN_RIGHT:
			dataListRight.add(tabCellLayout);
			break;
		}
	}

	/**
	 * Forces the left cell whose id matches and sets every other left cell to normal. If nothing
	 * matches, all left cells become normal and forceIndex is kept. Index i into tabFirstForce
	 * matches because left cells are placed first.
	 */
	public void setForceById(int id) {
		for (int i = 0; i < dataListLeft.size(); i++) {
			if (dataListLeft.get(i).getId() == id) {
				dataListLeft.get(i).setForce();
				forceIndex = i + 1;
				tabFirstForce.set(i, false);
			} else {
				dataListLeft.get(i).setNormal();
			}
		}
	}

	public void reload() {
		addSubviewToLayout(dataListLeft, ALIGN_LEFT);
		addSubviewToLayout(dataListRight, ALIGN_RIGHT);

		postInvalidate();
	}

	private void addSubviewToLayout(LinkedList<TabCellLayout> dataList,
			int align) {

		// The -1 values stay only for an unknown align, which makes the check below skip
		// placement.
		int firstCellAlign = -1;
		int afterCellAlign = -1;
		switch (align) {
		case ALIGN_LEFT:
			firstCellAlign = RelativeLayout.ALIGN_PARENT_LEFT;
			afterCellAlign = RelativeLayout.RIGHT_OF;
			break;
		case ALIGN_RIGHT:
			firstCellAlign = RelativeLayout.ALIGN_PARENT_RIGHT;
			afterCellAlign = RelativeLayout.LEFT_OF;
			break;
		}

		if (firstCellAlign != -1 && afterCellAlign != -1
				&& dataList != null && dataList.size() > 0) {
			// The first cell is pinned to the top and to the parent edge of its group.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlp.addRule(firstCellAlign);

			for (int i = 0; i < dataList.size(); i++) {
				TabCellLayout tabCellLayout = dataList.get(i);
				tabCellLayout.setTag(tag++);
				tabCellLayout.setOnClickListener(tabCellOnClick);

				// Each later cell is placed right of (left group) or left of (right group) the
				// cell before it. For a right group [A, B], A sits at the right edge and B sits
				// just left of A.
				if (i > 0) {
					rlp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rlp.addRule(afterCellAlign, dataList.get(i - 1).getId());

					tabFirstForce.add(true);
				} else {
					tabFirstForce.add(false);
				}
				tabContent.addView(tabCellLayout, rlp);
			}
		}
	}

	public void setTabOnClick(OnClickListener click) {
		tabOnClick = click;
	}

	public int getForceIndex() {
		return forceIndex;
	}

	/**
	 * viewIndex is zero-based in placement order, unlike the 1-based forceIndex.
	 */
	public boolean isFirstForce(int viewIndex) {
		return tabFirstForce.get(viewIndex);
	}

	/**
	 * Sets every flag to true except the one at forceIndex - 1. For example, forceIndex 2 with 3
	 * cells gives [true, false, true].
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
	 * Counts the recorded cells, whether or not reload has placed them.
	 */
	public int getTabNumber() {
		return dataListLeft.size() + dataListRight.size();
	}

	/**
	 * Resets tag and forceIndex to 1, so the next reload numbers the cells from 1 again.
	 */
	public void clear() {
		dataListLeft.clear();
		dataListRight.clear();
		tabFirstForce.clear();
		tag = 1;
		forceIndex = 1;
		tabContent.removeAllViews();
	}

}
