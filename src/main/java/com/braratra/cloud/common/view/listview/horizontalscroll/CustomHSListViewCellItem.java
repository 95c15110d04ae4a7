/*
 * One table column: a horizontal LinearLayout with a set width and the row's height, centring a
 * single TextView that every setter writes to.
 */
package com.braratra.cloud.common.view.listview.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * description: 自定义横向ListView的Item，包含一个显示项的名称的文本框
 */
public class CustomHSListViewCellItem extends LinearLayout {
    private Context context;
    private TextView itemNameTV;

    /** Item的宽度 */
    private int itemWidth;

    public CustomHSListViewCellItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomHSListViewCellItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The width is stored before initView, which reads it; the other constructors leave it at 0.
     */
    public CustomHSListViewCellItem(Context context, int itemWidth) {
        super(context);
        this.context = context;
        this.itemWidth = itemWidth;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Width in pixels from the constructor; the height fills the row.
        LayoutParams layoutParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        itemNameTV = new TextView(context);
        itemNameTV.setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        itemNameTV.setGravity(Gravity.CENTER);
        // Starts at font_micro; the row's setCellItemTextSize can override it.
        setItemNameSize(R.dimen.font_micro);
        addView(itemNameTV);
    }

    public void setItemName(String itemName) {
        itemNameTV.setText(itemName);
    }

    public void setItemTextColor(int textColor) {
        itemNameTV.setTextColor(textColor);
    }

    public void setItemBackgroundResource(int backgroundResource) {
        // Applied to the text view rather than the item, so it covers only the text view's own
        // area.
        itemNameTV.setBackgroundResource(backgroundResource);
    }

    public void setItemNameSize(int dimensionId) {
        // The size is applied in raw pixels with COMPLEX_UNIT_PX, so it is not scaled again as an
        // sp value would be.
        itemNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, dimensionId));
    }
}
