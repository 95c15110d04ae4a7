/*
 * A Button that switches between two looks, normal and checked, each made of an optional
 * background drawable and an optional text color resource. The constructor fixes its text size and
 * its LinearLayout params. Callers store resource ids with setBackgroud and setTextColor(int,
 * int), then apply one look with setChecked or setNormal.
 */
package com.braratra.cloud.common.view.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * Class :ButtonSwitch
 * Describe:自定义按钮
 */
@SuppressLint("AppCompatCustomView")
public class ButtonSwitch extends Button {

    /**
     * Used to resolve the dimension and color resources through CommonUtil.
     */
    private Context context;

    //按钮背景色id
    private int normalBackgroundId = -1;
    //按钮正常文字颜色id
    private int normalButtonTextColorId = -1;
    //选中按钮背景色
    private int checkedBackgroundId = -1;
    //按钮选中文字颜色id
    private int checkedButtonTextColorId = -1;

    public ButtonSwitch(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * 初始化按钮样式
     */
    private void initView() {
        // The dimension is applied in raw pixels (COMPLEX_UNIT_PX), so it is not scaled again as
        // sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_normal));
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        imageViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Height comes from the button_height dimension and replaces WRAP_CONTENT. Weight 1 lets
        // sibling buttons in a horizontal LinearLayout share spare width evenly.
        imageViewParams.height = (int) CommonUtil.getResourceDimension(context, R.dimen.button_height);
        this.setLayoutParams(imageViewParams);
    }

    /**
     * 设置按钮背景色
     *
     * @param normalBackgroundId 未选中按钮背景色
     * @param checkedBackgroundId 选中按钮背景色
     */
    public void setBackgroud(int normalBackgroundId, int checkedBackgroundId) {
        // Only stores the ids; nothing changes on screen until setChecked or setNormal runs.
        this.normalBackgroundId = normalBackgroundId;
        this.checkedBackgroundId = checkedBackgroundId;
    }

    /**
     * 设置按钮文字颜色
     *
     * @param normalButtonTextColorId 未选中按钮文字颜色
     * @param checkedButtonTextColorId 选中按钮文字颜色
     */
    public void setTextColor(int normalButtonTextColorId, int checkedButtonTextColorId) {
        // Two-argument overload that only stores ids; the one-argument TextView.setTextColor is
        // still what paints the text.
        this.normalButtonTextColorId = normalButtonTextColorId;
        this.checkedButtonTextColorId = checkedButtonTextColorId;
    }

    /**
     * 设置按钮文字
     *
     * @param btnText 按钮文字
     */
    public void setButtonText(String btnText) {
        this.setText(btnText);
    }

    /**
     * 设置按钮为选中
     */
    public void setChecked() {
        // -1 is the unset marker for every id field, so a look with only a background leaves the
        // current text color as it was, and the reverse.
        if (checkedBackgroundId != -1) {
            this.setBackgroundResource(checkedBackgroundId);
        }
        if (checkedButtonTextColorId != -1) {
            // Resolves to the one-argument TextView.setTextColor with the color value looked up
            // from the stored resource id.
            this.setTextColor(CommonUtil.getResourceColor(context, checkedButtonTextColorId));
        }
    }

    /**
     * 设置按钮未选中
     */
    public void setNormal() {
        if (normalBackgroundId != -1) {
            this.setBackgroundResource(normalBackgroundId);
        }
        if (normalButtonTextColorId != -1) {
            this.setTextColor(CommonUtil.getResourceColor(context, normalButtonTextColorId));
        }
    }

}
