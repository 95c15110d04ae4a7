package com.braratra.cloud.common.view.listview.horizontalscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * description: 自定义横向滚动ListView
 * 创建步骤: <br>
 *① extends CustomHSListViewAdapter，实现getView()方法：
 * 1.调用getListViewHeader()获取表头
 * 2.创建 CustomHSListViewCell
 * 3.调用 customHSListViewCell.setColumnValues(String[] columnValues); 设置每列的值，数组元素要等于列数
 * 4.返回customHSListViewCell
 */
public abstract class CustomHSListViewAdapter<E> extends BaseListAdapter<E> {
    /**
     * Marker in fixColumnWidth meaning "no custom width"; such a column takes the computed default
     * width instead.
     */
    public static final int DEFAULT_COLUMN_WIDTH = -1;

    /** 存放列名 */
    protected String[] columnNames;

    /** 固定不滚动的列数 默认为1 */
    protected int fixColumnNumber = 1;

    /** 固定列的宽度 默认为-1 */
    protected int[] fixColumnWidth = {DEFAULT_COLUMN_WIDTH};

    /** 没有被固定的列显示数量 */
    public int showItemInScreen = 4;

    /** 存放每行的滚动视图列表 */
    private Set<HorizontalScrollView> horizontalScrollViewList =
            Collections.newSetFromMap(new WeakHashMap<HorizontalScrollView, Boolean>());

    /**
     * The context passed here is later read by each cell to inflate its views.
     */
    protected CustomHSListViewAdapter(Context context, List<E> data) {
        super(context, data);
    }

    /**
     * 设置列名
     * @param columnNames
     */
    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    /**
     * 获取列表头
     * @return 包含每列列头的列表
     */
    public CustomHSListViewCell getListViewHeader() {
        // Built from the current columnNames, fixColumnNumber and fixColumnWidth, so set those
        // before calling this.
        CustomHSListViewCell customHSListViewCell = new CustomHSListViewCell(this, getColumnNumber(), fixColumnNumber,
                                                      fixColumnWidth, showItemInScreen);
        // Only applied when columnNames has exactly as many entries as the header has columns.
        customHSListViewCell.setColumnValues(columnNames); // 设置头部每列的名称
        customHSListViewCell.setCellItemTextSize(R.dimen.font_small); // 设置文字大小
        customHSListViewCell.setRightDirectionImageVisible(true); // 设置右侧箭头可见
        return customHSListViewCell;
    }

    /**
     * 获取列数
     * @return Cell列数，如果获取不到，默认为0
     */
    public int getColumnNumber() {
        int columnNumber = 0;
        if (columnNames != null) {
            columnNumber = columnNames.length;
        }
        return columnNumber;
    }

    /**
     * 设置固定列参数
     * @param fixColumnNumber 固定列数
     * @param fixColumnWidth 存放固定列宽度的整型数组，不需要特定列宽的列设为DEFAULT_COLUMN_WIDTH
     */
    public void setFixColumnParam(int fixColumnNumber, int[] fixColumnWidth) {
        // 固定列宽数组的长度必须与固定列数一致，否则不生效
        if ((fixColumnWidth != null) && (fixColumnWidth.length == fixColumnNumber)) {
            this.fixColumnNumber = fixColumnNumber;
            this.fixColumnWidth = fixColumnWidth;
        }
    }

    /**
     * add to list for the fix events
     * @param horizontalScrollView
     */
    public void addHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        // Every cell with scrollable columns registers here; entries are weakly held, so
        // discarded cells drop out once they are no longer referenced.
        horizontalScrollViewList.add(horizontalScrollView);
    }

    /**
     * simulate all the horizontal scroll views event
     * @param motionEvent simulated object
     */
    public void onAllTouchEvent(MotionEvent motionEvent) {
        // Replays one touch event on every registered row so all rows scroll together.
        for (HorizontalScrollView horizontalScrollView : horizontalScrollViewList) {
            horizontalScrollView.onTouchEvent(motionEvent);
        }
    }
}
