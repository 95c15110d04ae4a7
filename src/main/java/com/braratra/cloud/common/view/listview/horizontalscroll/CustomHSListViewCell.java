/*
 * Builds one row, or the header row, of a table whose leading columns stay fixed while the
 * remaining columns scroll sideways, with one text item per column. The main constructor computes
 * column widths and creates the items in column order, fixed ones first, so an item's index in the
 * list equals its column index for every per-column setter. Each row that has scrollable columns
 * registers its HorizontalScrollView with the owning adapter. The row then takes every touch and
 * hands it to the adapter, which replays it on each registered scroll view so all rows scroll
 * together.
 */
package com.braratra.cloud.common.view.listview.horizontalscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.ScreenHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * description: 自定义横向滚动ListView
 */
public class CustomHSListViewCell extends LinearLayout {
    public static final int DEFAULT_SHOW_COLUMN = 4;

    private Context context;

    /** 自定义横向ListViewCell的总列数 */
    private int totalItemNumber;

    /** 固定不滚动的项数 */
    private int fixItemNumber;

    /** 固定列宽度，为按从左到右的顺序排列 */
    private int[] fixItemWidth;

    /** 自定义横向ListView的每个Item */
    private List<CustomHSListViewCellItem> customHSListViewCellItems;

    /** 两端指示图片 */
    private ImageView leftDirectionImage;
    private ImageView rightDirectionImage;

    /** 一屏显示的项数，依据此项目来计算每项的宽度 */
    private int showItemInScreen;

    /** 所属的Adapter */
    private CustomHSListViewAdapter customHSListViewAdapter;

    /**
     * Builds a bare cell: no layout is inflated, no adapter is set, and the item list and
     * direction images stay null.
     */
    public CustomHSListViewCell(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造函数
     * @param totalItemNumber 每行的Cell的总列数
     * @param fixItemNumber   固定列数
     * @param fixItemWidth 固定列宽度（根据列顺序放置宽度）
     * @param showItemInScreen 一屏显示的项数，依据此项目来计算每项的宽度
     */
    public CustomHSListViewCell(CustomHSListViewAdapter customHSListViewAdapter, int totalItemNumber,
                                int fixItemNumber, int[] fixItemWidth, int showItemInScreen) {
        // Uses the context held by the adapter, so the items are created with the adapter's
        // context.
        super(customHSListViewAdapter.context);
        context = customHSListViewAdapter.context;
        this.customHSListViewAdapter = customHSListViewAdapter;
        this.totalItemNumber = totalItemNumber;
        this.fixItemNumber = fixItemNumber;
        // The list must exist before initView runs, because initView fills it.
        customHSListViewCellItems = new LinkedList<>();
        this.fixItemWidth = fixItemWidth;
        this.showItemInScreen = showItemInScreen;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflates the row layout into this LinearLayout itself; the fixed area, the scroll area,
        // the scroll view and both arrow images are then found by id among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_horizontal_scroll_list, this);
        // When every column is fixed, nothing is added and no scroll view is registered, so the
        // cell holds no items and only the arrow images are looked up.
        if (totalItemNumber > fixItemNumber) {
            // add fix items
            LinearLayout fixItemLL = (LinearLayout) findViewById(R.id.hsList_fix_item);

            // compute custom column number and width
            int customColNumber = 0;
            int customColWidth = 0;
            // Counts the fixed columns that have an explicit width and sums those widths, skipping
            // DEFAULT_COLUMN_WIDTH entries; widths {200, -1} give a count of 1 and a sum of 200.
            // The array must have at least fixItemNumber entries, because the loop below indexes
            // it per fixed column.
            for (int i = 0; i < fixItemWidth.length; i++) {
                if (fixItemWidth[i] != CustomHSListViewAdapter.DEFAULT_COLUMN_WIDTH) {
                    customColNumber++;
                    customColWidth += fixItemWidth[i];
                }
            }

            int itemDefaultWidth; // 每项宽度
            boolean isScrollByDefault;  // 自定义列宽过多时，所有列使用平均宽度
            int screenWidth = ScreenHelper.getScreenWidthPix(context);
            // When explicit widths fill or exceed the visible slots, they are all ignored and
            // every column gets an even share, e.g. a 1080 px screen with 4 slots gives 270 px
            // each.
            if (customColNumber >= showItemInScreen) {
                isScrollByDefault = true;
                itemDefaultWidth = screenWidth / showItemInScreen; //默认宽度
            } else {
                isScrollByDefault = false;
                // Otherwise the leftover width is shared by the slots without an explicit width:
                // 1080 px, widths {200, -1} and 4 slots give (1080 - 200) / 3 = 293 px by integer
                // division. The divisor is at least 1 here because the count is below
                // showItemInScreen.
                itemDefaultWidth = (screenWidth - customColWidth) / (showItemInScreen - customColNumber);
            }

            // Fixed columns are created first, so list indexes 0 to fixItemNumber - 1 are the
            // fixed columns.
            for (int i = 0; i < fixItemNumber; i++) {
                // set custom item width
                int itemWidth;
                if (isScrollByDefault) {
                    itemWidth = itemDefaultWidth;
                } else {
                    if (fixItemWidth[i] == CustomHSListViewAdapter.DEFAULT_COLUMN_WIDTH) {
                        itemWidth = itemDefaultWidth;
                    } else {
                        itemWidth = fixItemWidth[i];
                    }
                }
                CustomHSListViewCellItem customHSListViewCellItem = new CustomHSListViewCellItem(context, itemWidth);
                fixItemLL.addView(customHSListViewCellItem);
                customHSListViewCellItems.add(customHSListViewCellItem);
            }

            // add scrollable items
            LinearLayout scrollItemLL = (LinearLayout) findViewById(R.id.hsList_scroll_item);
            // Every scrollable column uses the default width, the same 293 px as the default-width
            // fixed columns in the example above.
            for (int i = 0; i < totalItemNumber - fixItemNumber; i++) {
                int itemWidth = itemDefaultWidth;
                CustomHSListViewCellItem customHSListViewCellItem = new CustomHSListViewCellItem(context, itemWidth);
                scrollItemLL.addView(customHSListViewCellItem);
                customHSListViewCellItems.add(customHSListViewCellItem);
            }

            // add HorizontalScrollView to adapter to control the horizontal scroll synchronously
            customHSListViewAdapter.addHorizontalScrollView((HorizontalScrollView) findViewById(R.id.hsList_scrollView));
        }

        // Looked up in both cases, so the visibility setters can be called on any cell made by the
        // adapter constructor.
        leftDirectionImage = (ImageView) findViewById(R.id.hsList_left_direction);
        rightDirectionImage = (ImageView) findViewById(R.id.hsList_right_direction);
    }

    /**
     * 给每个Item设置列名
     * @param columnValues
     */
    public void setColumnValues(String[] columnValues) {
        // Values are applied only when the array has exactly one entry per item; a null or
        // mismatched array is ignored and the old text stays. Entry i goes to column i, fixed
        // columns first.
        if (columnValues != null && columnValues.length == customHSListViewCellItems.size()) {
            for (int i = 0; i < customHSListViewCellItems.size(); i++) {
                CustomHSListViewCellItem customHSListViewCellItem = customHSListViewCellItems.get(i);
                customHSListViewCellItem.setItemName(columnValues[i]);
            }
        }
    }

    /**
     * 设置某列的文字颜色
     * @param position
     * @param color
     */
    public void setCellItemTextColor(int position, int color) {
        // Positions at or past the item count are ignored.
        if (position < customHSListViewCellItems.size()) {
            customHSListViewCellItems.get(position).setItemTextColor(color);
        }
    }

    /**
     * 设置某列的背景
     * @param position
     * @param backgroundResource
     */
    public void setCellItemBackgroundResource(int position, int backgroundResource) {
        if (position < customHSListViewCellItems.size()) {
            customHSListViewCellItems.get(position).setItemBackgroundResource(backgroundResource);
        }
    }

    /**
     * 所有列名的大小
     * @param dimensionId
     */
    public void setCellItemTextSize(int dimensionId) {
        // Applies the same size to every column, fixed and scrollable; the adapter's header uses
        // this after setting its values.
        for (int i = 0; i < customHSListViewCellItems.size(); i++) {
            customHSListViewCellItems.get(i).setItemNameSize(dimensionId);
        }
    }

    /**
     * 设置Cell中的某项的名称
     * @param index
     * @param name
     */
    public void setCellItemName(int index, String name) {
        // Indexes that are negative or past the last item are ignored.
        if ((index < 0) || (index >= customHSListViewCellItems.size())) {
            return;
        }
        customHSListViewCellItems.get(index).setItemName(name);
    }

    /**
     * 设置Cell中的某项的宽度
     * @param index
     * @param width
     */
    public void setCellItemWidth(int index, int width) {
        if ((index < 0) || (index >= customHSListViewCellItems.size())) {
            return;
        }
        // Replaces the width computed at construction; the height still fills the row.
        LayoutParams layoutParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        customHSListViewCellItems.get(index).setLayoutParams(layoutParams);
    }

    /**
     * 设置向左指示浮标的可见性
     * @param isVisible
     */
    public void setLeftDirectionImageVisible(boolean isVisible) {
        // Hiding uses GONE, so the left arrow gives up its space in the layout.
        if (isVisible) {
            leftDirectionImage.setVisibility(View.VISIBLE);
        } else {
            leftDirectionImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置向右指示浮标的可见性
     * @param isVisible
     */
    public void setRightDirectionImageVisible(boolean isVisible) {
        // Hiding uses INVISIBLE, so the right arrow keeps its space and the row layout does not
        // shift.
        if (isVisible) {
            rightDirectionImage.setVisibility(View.VISIBLE);
        } else {
            rightDirectionImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returning true takes every gesture away from the child views from its first event, so each
     * touch reaches onTouchEvent below.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Rather than scrolling only its own view, the row passes the event to the adapter, which
        // sends the same event to every registered row's scroll view, this row's included.
        // Returning true keeps the rest of the gesture coming here.
        customHSListViewAdapter.onAllTouchEvent(motionEvent);
        return true;
    }
}
