/*
 * A horizontal group of ButtonSwitch buttons that acts like a segmented control. Callers queue
 * names with addButton, then call reload, which builds one button per name, picks left, middle or
 * right shapes by position and checks the first one. Each button's tag holds its index. The shared
 * click handler checks the tapped button, resets all others and then forwards the click to the
 * caller's listener.
 */
package com.braratra.cloud.common.view.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Class :ButtonSwitchIndicator
 * Describe:自定义按钮组
 */
public class ButtonSwitchIndicator extends LinearLayout {

    //添加的按钮
    private List<String> buttonNameList;
    /**
     * Passed to every ButtonSwitch created in instanceButton.
     */
    private Context context;
    //按钮集合
    private List<ButtonSwitch> buttonSwitchCellList;

    public ButtonSwitchIndicator(Context context) {
        super(context);
        this.context = context;
        this.buttonNameList = new LinkedList<String>();
        // The two lists run in parallel once reload has run: the name at index i belongs to the
        // button at index i, and that button's tag is i.
        this.buttonSwitchCellList = new LinkedList<ButtonSwitch>();
        initView();
    }

    /**
     * 初始化按钮组样式
     */
    private void initView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The group's own params are FrameLayout params: it wraps its width, fills the parent's
        // height and sits centered horizontally.
        FrameLayout.LayoutParams switchIndicatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        switchIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(switchIndicatorParams);
    }

    /**
     * 按钮组的点击监听
     */
    private OnClickListener buttonSwitchOnClick;

    /**
     * 自定义按钮的点击监听
     */
    private OnClickListener buttonClick = new OnClickListener() {

        // Relies on the tag set in reload; a view without an Integer tag would fail the cast.
        @Override
        public void onClick(View v) {
            int buttonIndex = (Integer) v.getTag();
            // Exactly one button ends up checked. For example, tapping tag 2 in a group of three
            // sets buttons 0 and 1 normal and button 2 checked.
            for (int i = 0; i < buttonSwitchCellList.size(); i++) {
                if (i != buttonIndex) {
                    buttonSwitchCellList.get(i).setNormal();
                } else {
                    buttonSwitchCellList.get(i).setChecked();
                }
            }
            if (buttonSwitchOnClick != null) {
                // The same view is passed on, so the outer listener can read getTag() to learn
                // which index was tapped.
                buttonSwitchOnClick.onClick(v);
            }
        }
    };

    /**
     * 设置按钮组按钮点击监听
     *
     * @param buttonSwitchOnClick 按钮组按钮点击监听
     */
    public void setButtonSwitchOnClick(OnClickListener buttonSwitchOnClick) {
        this.buttonSwitchOnClick = buttonSwitchOnClick;
    }


    /**
     * 加载自定义按钮组
     */
    public void reload() {
        // Buttons are built from the names present at call time, so every addButton call must come
        // before this. Each call adds a new button for every queued name.
        int btnCount = buttonNameList.size();
        for (int i = 0; i < btnCount; i++) {
            ButtonSwitch buttonSwitch = null;
            if (i == 0) {
                // A lone button gets the middle shape. Two names give a left and a right button.
                // Three names A, B, C give A left and checked with tag 0, B middle with tag 1, and
                // C right with tag 2.
                if (btnCount == 1) {
                    buttonSwitch = instanceMiddleButton(buttonNameList.get(i));
                } else {
                    //第一个
                    buttonSwitch = instanceLeftButton(buttonNameList.get(i));
                }
                buttonSwitch.setChecked();
            } else {
                if (i > 0 && i == btnCount - 1) {
                    //最后一个
                    buttonSwitch = instanceRightButton(buttonNameList.get(i));
                    buttonSwitch.setNormal();
                } else {
                    //中间按钮
                    buttonSwitch = instanceMiddleButton(buttonNameList.get(i));
                    buttonSwitch.setNormal();
                }

            }
            // The tag is the index that buttonClick compares against and that the outer listener
            // can read.
            buttonSwitch.setTag(i);
            buttonSwitch.setOnClickListener(buttonClick);
            buttonSwitchCellList.add(buttonSwitch);
            this.addView(buttonSwitch);
        }
    }

    private static final int LEFT_BUTTON_NORMAL_SHAPE = R.drawable.shape_button_switch_left;
    private static final int LEFT_BUTTON_CHECKED_SHAPE = R.drawable.shape_button_switch_left_checked;
    private static final int MIDDLE_BUTTON_NORMAL_SHAPE = R.drawable.shape_button_switch_middle;
    private static final int MIDDLE_BUTTON_CHECKED_SHAPE = R.drawable.shape_button_switch_middle_checked;
    private static final int RIGHT_BUTTON_NORMAL_SHAPE = R.drawable.shape_button_switch_right;
    private static final int RIGHT_BUTTON_CHECKED_SHAPE = R.drawable.shape_button_switch_right_checked;
    /**
     * Checked buttons use the title color for their text; normal buttons use white.
     */
    private static final int TEXT_CHECKED_COLOR = R.color.title;
    private static final int TEXT_NORMAL_COLOR = R.color.white;

    /**
     * 创建左按钮
     *
     * @param textName 按钮文字
     * @return 自定义按钮
     */
    private ButtonSwitch instanceLeftButton(String textName) {
        return instanceButton(textName, LEFT_BUTTON_NORMAL_SHAPE, LEFT_BUTTON_CHECKED_SHAPE);
    }

    /**
     * 创建中间按钮
     *
     * @param textName 按钮文字
     * @return 自定义按钮
     */
    private ButtonSwitch instanceMiddleButton(String textName) {
        return instanceButton(textName, MIDDLE_BUTTON_NORMAL_SHAPE, MIDDLE_BUTTON_CHECKED_SHAPE);
    }

    /**
     * 创建右按钮
     *
     * @param textName 按钮文字
     * @return 自定义按钮
     */
    private ButtonSwitch instanceRightButton(String textName) {
        return instanceButton(textName, RIGHT_BUTTON_NORMAL_SHAPE, RIGHT_BUTTON_CHECKED_SHAPE);
    }

    /**
     * 创建按钮组所有按钮
     *
     * @param textName            按钮文字
     * @param nomarlBtnBackground 按钮背景
     * @param checkedBtnBackground 按钮选中背景
     * @return 自定义按钮
     */
    private ButtonSwitch instanceButton(String textName, int nomarlBtnBackground, int checkedBtnBackground) {
        // Each button gets its own normal and checked shapes but the same pair of text colors.
        ButtonSwitch buttonSwitch = new ButtonSwitch(context);
        buttonSwitch.setButtonText(textName);
        buttonSwitch.setBackgroud(nomarlBtnBackground, checkedBtnBackground);
        buttonSwitch.setTextColor(TEXT_NORMAL_COLOR, TEXT_CHECKED_COLOR);
        return buttonSwitch;
    }

    /**
     * 向按钮组中添加按钮
     *
     * @param textName 按钮文字
     */
    public void addButton(String textName) {
        this.buttonNameList.add(textName);
    }

}
