/*
 * A single indicator row made of a name, a value, a comparison area with a trend arrow and
 * percentage text, and a level icon, all inflated from layout_index. Setters fill each part and
 * replace null text with "-". setAll fills name, value and comparison in one call, and setDefault
 * passes nulls to all three. setLevelImage and hiddenFloatLayout hide the comparison area, and
 * setLevelImage shows the level icon in its place.
 */
package com.braratra.cloud.common.view.index;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * Class :IndexLayout
 * Describe:指标界面布局
 */

public class IndexLayout extends LinearLayout {

    /**
     * Text shown in place of any null name, value or comparison.
     */
    private static final String EMPTY_STRING = "-";

    private Context context;

    // 指标名称
    private TextView itemNameTV;
    // 指标内容
    private TextView itemValueTV;
    // 右侧对比布局
    private RelativeLayout floatLayout;
    // 对比图片
    private ImageView image;
    // 对比数值
    private TextView floatTV;
    // 等级图标
    private ImageView levelImage;

    /**
     * 等级图标
     */
    public enum LevelImage {
        NORMAL, SLIGHT, WARN, ALARM
    }

    public IndexLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_index, this);
        itemNameTV = findViewById(R.id.index_itemName);
        itemValueTV = findViewById(R.id.index_itemValue);
        floatLayout = findViewById(R.id.index_float_layout);
        image = findViewById(R.id.index_image);
        floatTV = findViewById(R.id.index_floatVal);
        levelImage = findViewById(R.id.index_level_image);
    }

    /**
     * 填充指标名称
     *
     * @param itemName 指标名称
     */
    public void setItemName(String itemName) {
        itemNameTV.setText((itemName == null) ? EMPTY_STRING : itemName);
    }

    /**
     * 填充指标数值
     *
     * @param itemValue 指标数值
     */
    public void setItemValue(String itemValue) {
        itemValueTV.setText((itemValue == null) ? EMPTY_STRING : itemValue);
    }

    /**
     * 填充指标数值
     *
     * @param spannableStringBuilder 指标数值
     */
    public void setItemValue(SpannableStringBuilder spannableStringBuilder) {
        // Unlike the String overload, a null here is passed straight to the TextView with no "-"
        // substitute. getStyle's output fits this overload.
        itemValueTV.setText(spannableStringBuilder);
    }

    /**
     * setItemValueColor
     *
     * @param colorId int
     */
    public void setItemValueColor(int colorId) {
        // The argument goes straight to TextView.setTextColor, so callers must pass a resolved
        // color value, not a resource id.
        itemValueTV.setTextColor(colorId);
    }

    /**
     * 填充对比数值
     *
     * @param floatStr 对比数值
     */
    public void setFloatValue(String floatStr) {
        // -1 means nothing chosen; the checks after the try leave the image and text color
        // untouched in that case.
        int imageId = -1;
        int textColorId = -1;
        try {
            if (floatStr != null) {
                // Example: "-2.5" parses to -2.5, which picks the down arrow and the floatDown
                // color and becomes "2.5%". "0" becomes "0.0%" with the equal arrow.
                float floatVal = Float.valueOf(floatStr);
                if (floatVal > 0) {
                    imageId = R.mipmap.arrow_up;
                    textColorId = R.color.safety_floatUp;
                } else if (floatVal < 0) {
                    imageId = R.mipmap.arrow_down;
                    textColorId = R.color.safety_floatDown;
                } else {
                    imageId = R.mipmap.arrow_equal;
                    textColorId = R.color.safety_floatEqual;
                }
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Restores a wrap-content width in case an earlier null input shrank the image to
                // zero.
                image.setLayoutParams(imageParams);
                floatStr = Math.abs(floatVal) + "%";
            } else {
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Zero width hides the arrow while it keeps its place in the layout; the text
                // color is left as before.
                imageParams.width = 0;
                image.setLayoutParams(imageParams);
                imageId = R.mipmap.arrow_equal;
                floatStr = EMPTY_STRING;
            }
        } catch (Exception e) {
        }
        if (imageId != -1) {
            image.setImageResource(imageId);
        }
        if (textColorId != -1) {
            floatTV.setTextColor(CommonUtil.getResourceColor(context, textColorId));
        }
        floatTV.setText(floatStr);
    }

    /**
     * 设置图标图片
     *
     * @param level 图标枚举
     */
    public void setLevelImage(LevelImage level) {
        // The level icon replaces the comparison area; nothing here makes the comparison area
        // visible again.
        floatLayout.setVisibility(View.GONE);
        levelImage.setVisibility(View.VISIBLE);
        int imageId = -1;
        switch (level) {
            case NORMAL:
                imageId = R.mipmap.icon_level_green;
                break;
            case SLIGHT:
                imageId = R.mipmap.icon_level_violet;
                break;
            case WARN:
                imageId = R.mipmap.icon_level_yellow;
                break;
            case ALARM:
                imageId = R.mipmap.icon_level_red;
                break;
            default:
                break;
        }
        // Switching to another level replaces the background with that level's icon.
        if (imageId != -1) {
            levelImage.setBackgroundResource(imageId);
        }
    }

    /**
     * 填充数据
     *
     * @param itemName 指标名称
     * @param itemValue 指标数值
     * @param floatStr 对比数值
     */
    public void setAll(String itemName, String itemValue, String floatStr) {
        this.setItemName(itemName);
        this.setItemValue(itemValue);
        this.setFloatValue(floatStr);
    }

    /**
     * 设置默认
     */
    public void setDefault() {
        // Name, value and comparison all show "-", and the arrow image gets zero width.
        this.setAll(null, null, null);
    }

    /**
     * Hides only the comparison area; the level icon's visibility is unchanged.
     */
    public void hiddenFloatLayout() {
        floatLayout.setVisibility(View.GONE);
    }

}
