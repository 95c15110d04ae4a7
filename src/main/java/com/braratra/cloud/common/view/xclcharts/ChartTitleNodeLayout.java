/*
 * Draws one legend entry: a square colour swatch followed by a text label, laid out horizontally
 * and built in code by initView. setNodeColor stores the colour it applies, so setIsSelected can
 * grey out both swatch and label when a node is deselected and restore the stored colour when it
 * is reselected. A new node starts selected with its label in black.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * 走势图图例布局
 */
public class ChartTitleNodeLayout extends LinearLayout {

    private TextView nodeTV;
    private TextView textTV;

    private int nodeColor;

    /**
     * Starts true, so a fresh node counts as shown; only setIsSelected changes it.
     */
    private boolean isSelected = true;

    private Context context;

    public ChartTitleNodeLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChartTitleNodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        // Clearing children first lets initView run again without stacking a second swatch and
        // label.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_small);
        setLayoutParams(layoutParams);

        nodeTV = new TextView(context);
        int nodeWH = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_node);
        LinearLayout.LayoutParams nodeLayoutParams = new LinearLayout.LayoutParams(nodeWH, nodeWH);
        nodeLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        nodeTV.setLayoutParams(nodeLayoutParams);
        addView(nodeTV);

        textTV = new TextView(context);
        textTV.setGravity(Gravity.CENTER);
        textTV.setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        textTV.setMinEms(3);
        textTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_mini));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textLayoutParams.leftMargin = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_micro);
        textTV.setLayoutParams(textLayoutParams);
        addView(textTV);
    }

    public void setNodeColor(int colorId) {
        if (nodeTV != null) {
            // Kept so that setIsSelected(true) can restore this colour after a grey state. The
            // value is applied directly as a colour, not looked up as a resource.
            nodeColor = colorId;
            nodeTV.setBackgroundColor(colorId);
        }
    }

    public void setTextName(String textName) {
        if (textTV != null) {
            textTV.setText(textName);
        }
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;

        int nodeColor = this.nodeColor;
        // Holds a colour resource id that is resolved below, while nodeColor already holds a
        // colour value; both switch to gray when unselected.
        int textColor = R.color.font_black;
        if (!isSelected) {
            nodeColor = CommonUtil.getResourceColor(context, R.color.font_gray);
            textColor = R.color.font_gray;
        }

        nodeTV.setBackgroundColor(nodeColor);
        textTV.setTextColor(CommonUtil.getResourceColor(context, textColor));
    }

    /**
     * 得到选中状态
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    /**
     * 得到标题名称
     */
    public String getTextName() {
        // Returns the label set by setTextName, cast to String.
        return (String) textTV.getText();
    }
}
