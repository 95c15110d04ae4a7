/*
 * Builds a vertical navigation bar from an inflated layout with a left image button, a right slot
 * and a middle container whose content callers replace. The right slot shows an image, text or
 * caller-supplied views. One shared click handler reads the integer tag that initView sets on each
 * built-in view and forwards the click to a NavigationListener. The middle holds either a title
 * block from setTitle or setTitles, or a button switcher from setButtonSwitchList, and
 * middleLayoutStyle records which was chosen last. The three-argument setSubTitle reads that style
 * to decide where its line-and-vehicle subtitle goes, so a title or switcher must be set first,
 * and hidenNavgationSubtitleDateType must be set before that first call.
 */
package com.braratra.cloud.common.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.button.ButtonSwitchIndicator;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 类名称：       Navigation
 * 类描述：       自主  导航 控件
 * --------------------------------------------------------------------------
 * 支持 左边图片 右边图片、右边文字(或者自定义view)
 *
 * 支持中间 标题导航：只显示标题、标题+副标题、标题+标题下[线路车辆信息+时间图标+时间文字]
 *
 * 支持中间 按钮切换列表
 ***************************************************************************/

public class Navigation extends LinearLayout {

    /**
     * Read only when the line-and-vehicle subtitle is first created in setSubTitle(String, String,
     * String), where true hides its time icon and text; changing it afterwards has no effect on a
     * subtitle that already exists.
     */
    public boolean hidenNavgationSubtitleDateType = false;

    /**
     * 导航左边图标按钮
     * 导航右边图标按钮
     * 导航右边文字
     */
    private ImageButton leftImageButton, rightImageButton;
    private TextView rightTextView;


    /**
     * 中间导航切换标题
     */
    private TextView titleTextView;

    /**
     * 中间导航副标题
     */
    private TextView subTitleTextView;

    /**
     * 中间导航容器
     */
    private FrameLayout middleFrameLayout;

    /**
     * 右边自定义控件容器
     */
    private FrameLayout rightCustomView;

    /**
     * 组件监听
     */
    private NavigationListener listener;

    /**
     * Used for inflating, building child views and reading resources; every constructor sets it
     * before initView runs.
     */
    private Context context;

    /**
     * 中间布局样式：仅支持一种样式
     */
    private MIDDLE_LAYOUT_STYLE middleLayoutStyle;

    /**
     * Created at most once, lazily, by the three-argument setSubTitle; later calls only update its
     * text.
     */
    private NavigationSubtitle navigationSubtitle;



    /**
     * 用tag标识导航按钮触发监听
     */
    private View.OnClickListener navOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 组件内部点击
             *     1：左边图片
             *     2：右边图片
             *     3：右边文字
             *     4：右边自定义view
             */
            try {
                // With no listener set, clicks on the built-in views are ignored.
                if (listener != null) {
                    // The tag must be an Integer; a view with no tag or a tag of another type
                    // throws here, the catch below drops the exception, and the click does
                    // nothing.
                    int what = (int) v.getTag();
                    switch (what) {
                        case 1://左边部分图片
                            listener.leftImageOnClick();
                            break;
                        case 2://右边部分图片
                            listener.rightImageOnClick();
                            break;
                        case 3://右边文字
                            listener.rightTextOnClick();
                            break;
                        case 4: //右边自定义view
                            listener.rightCustomViewOnClick();
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Each constructor stores the context before initView, which needs it for inflation and
     * resource lookups.
     */
    public Navigation(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public Navigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public Navigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Vertical orientation matters: the BUTTON_SWITCH subtitle is appended to this view
        // itself, so it stacks below the inflated bar.
        setOrientation(VERTICAL);
        // Inflates with this view as parent, so the lookups below find the bar's children
        // directly; they expect the layout to contain all five ids.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation, this);
        leftImageButton = (ImageButton) findViewById(R.id.nav_left_img);
        // Tags 1 to 3, and 4 below, are the codes navOnClick switches on to choose the listener
        // method.
        leftImageButton.setTag(1);
        leftImageButton.setOnClickListener(navOnClick);
        middleFrameLayout = (FrameLayout) findViewById(R.id.nav_middle_layout);
        rightImageButton = (ImageButton) findViewById(R.id.nav_right_img);
        rightImageButton.setTag(2);
        rightImageButton.setOnClickListener(navOnClick);
        rightTextView = (TextView) findViewById(R.id.nav_right_text);
        rightTextView.setTag(3);
        rightTextView.setOnClickListener(navOnClick);
        rightCustomView = (FrameLayout) findViewById(R.id.nav_right_custom_view);
        rightCustomView.setTag(4);
    }


    /**
     * 组件点击监听
     * @param listener
     */
    public void setListener(NavigationListener listener) {
        // Replaces any earlier listener; null turns click forwarding off.
        this.listener = listener;
    }


    /**
     * 显示左图片
     * @param imgId 图片id
     */
    public void setLeftImage(int imgId) {
        leftImageButton.setImageDrawable(getResources().getDrawable(imgId));
        // Setting the image also makes the button visible, so callers need no separate show call.
        leftImageButton.setVisibility(VISIBLE);
    }

    /**
     * 显示右图片
     * @param imgId 图片id
     */
    public void setRightImage(int imgId) {
        rightImageButton.setImageDrawable(getResources().getDrawable(imgId));
        rightImageButton.setVisibility(VISIBLE);
        // The custom view slot is hidden in favour of the image, but the right text keeps its
        // current visibility.
        rightCustomView.setVisibility(GONE);
    }


    /**
     * 显示右边文字
     * @param stringId 字符id
     */
    public void setRightText(int stringId) {
        rightTextView.setText(CommonUtil.getResourceString(context, stringId));
        rightTextView.setVisibility(VISIBLE);
        // Hides the custom slot; the right image keeps its current visibility, so image and text
        // can show together.
        rightCustomView.setVisibility(GONE);
    }


    /**
     * 设置导航中间控件
     * @param contentView 控件视图
     */
    public void setMiddleFrameLayout(View contentView) {
        // Clears whatever was in the middle, including a title or switcher, but leaves
        // middleLayoutStyle and titleTextView unchanged.
        middleFrameLayout.removeAllViews();
        middleFrameLayout.addView(contentView);
    }

    /**
     * 按左右控件的显示情况设置中间布局边距，使其居中
     */
    public void setMiddleCenter() {
        // RelativeLayout parameters are built here, so the margins take effect only when the
        // middle container sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int itemMargin = (int) CommonUtil.getResourceDimension(context, R.dimen.item_height);
        int marginLeft = 0, marginRight = 0;
        // The checks run in order and a later match overwrites earlier margins. For example, left
        // VISIBLE with right image GONE gives both margins equal to item_height, and left
        // INVISIBLE with right image VISIBLE gives only a left margin. A combination matching none
        // leaves both margins at 0.
        if (leftImageButton.getVisibility() == VISIBLE &&
                rightImageButton.getVisibility() == GONE) {
            marginLeft = itemMargin;
            marginRight = itemMargin;
        }
        if (leftImageButton.getVisibility() == INVISIBLE &&
                rightImageButton.getVisibility() == VISIBLE) {
            marginLeft = itemMargin;
        }
        // A visible left image together with a visible custom right view also reserves item_height
        // on each side, whatever the right image's state.
        if (leftImageButton.getVisibility() == VISIBLE && rightCustomView.getVisibility() == View.VISIBLE) {
            marginLeft = itemMargin;
            marginRight = itemMargin;
        }
        layoutParams.setMargins(marginLeft, 0, marginRight, 0);
        middleFrameLayout.setLayoutParams(layoutParams);
    }


    /**
     * 设置导航中间线路切换按钮
     * @param nameIdList             线路切换按钮名称id列表
     * @param buttonSwitchOnClick     切换监听
     */
    public void setButtonSwitchList(int[] nameIdList,
                                    View.OnClickListener buttonSwitchOnClick) {
        // A null or empty list does nothing, leaving the current middle content and style in
        // place.
        if (nameIdList != null && nameIdList.length > 0) {
            middleLayoutStyle = MIDDLE_LAYOUT_STYLE.BUTTON_SWITCH;
            // titleTextView is not cleared here, and setTitle builds a new title only while that
            // field is null.
            middleFrameLayout.removeAllViews();
            ButtonSwitchIndicator buttonSwitchIndicator = new ButtonSwitchIndicator(context);
            for (int nameId : nameIdList) {
                // Buttons are added in array order, one per string resource id.
                buttonSwitchIndicator.addButton(CommonUtil.getResourceString(context, nameId));
            }
            if (buttonSwitchOnClick != null) {
                buttonSwitchIndicator.setButtonSwitchOnClick(buttonSwitchOnClick);
            }
            buttonSwitchIndicator.reload();
            middleFrameLayout.addView(buttonSwitchIndicator);
        }
    }

    /**
     * 设置导航中间标题 及 副标题
     *
     * @param title    标题
     * @param subTitle 副标题
     */
    public void setTitles(String title, String subTitle) {
        // Rebuilds the middle on each call: it clears the container, then stacks a centred title
        // and, when subTitle is non-null, a smaller subtitle in a vertical container.
        middleLayoutStyle = MIDDLE_LAYOUT_STYLE.TITLE;
        middleFrameLayout.removeAllViews();
        /**
         * 包-1
         */
        LinearLayout containerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(containerParams);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setGravity(Gravity.CENTER_VERTICAL);
        /**
         * 主标题
         */
        titleTextView = new TextView(context);
        titleTextView.setText(title);//大标题
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                CommonUtil.getResourceDimension(context, R.dimen.font_normal));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleParams);
        containerLayout.addView(titleTextView);
        // An empty string still counts as a subtitle here; only null switches to the single-title
        // layout.
        if (subTitle != null) {
            subTitleTextView = new TextView(context);
            subTitleTextView.setText(subTitle);//小标题
            subTitleTextView.setGravity(Gravity.CENTER);
            subTitleTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
            subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleTextView.setLayoutParams(subTitleParams);
            containerLayout.addView(subTitleTextView);
        } else {
            // Without a subtitle, the lone title uses font_medium instead of font_normal, matching
            // what setTitle uses.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtil.getResourceDimension(context, R.dimen.font_medium));
        }
        // The container carries no tag, so after this method the three-argument setSubTitle, which
        // looks for tag 1, finds nothing to attach to.
        middleFrameLayout.addView(containerLayout);
    }


    /**
     * 设置右边按钮
     * @param buttonName            按钮名称
     * @return                      按钮
     */
    public Button setRightCustomButton(String buttonName) {
        // The button is returned so the caller can attach its own click listener; placing it in
        // the right custom slot hides the right text and image.
        Button customButton = new Button(context);
        customButton.setText(buttonName);
        customButton.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
        customButton.setBackgroundResource(R.drawable.btn_state_nav);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        customButton.setLayoutParams(layoutParams);
        setRightCustomView(customButton);
        return customButton;
    }

    /**
     * 设置右边按钮点列表
     * @param imageResIdList            图标资源列表
     * @return List<ImageButton>     图标点按钮列表
     */
    public List<ImageButton> setRightCustomImageButtonList(int[] imageResIdList) {
        // Null input returns null and changes nothing; an empty array returns an empty list but
        // still installs an empty container, which hides the other right views.
        List<ImageButton> imageButtonList = null;
        if (imageResIdList != null) {
            imageButtonList = new ArrayList<ImageButton>();
            LinearLayout containerLayout = new LinearLayout(context);
            containerLayout.setOrientation(LinearLayout.HORIZONTAL);
            containerLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.setLayoutParams(layoutParams);
            // Buttons get tags 1, 2, 3 and so on in array order, so three ids give tags 1 to 3 and
            // callers can tell them apart in a shared listener; these buttons have no click
            // listener set here.
            int tag = 1;
            for (int imageResId : imageResIdList) {
                //父按钮
                ImageButton imageButton = new ImageButton(context);
                imageButton.setImageDrawable(getResources().getDrawable(imageResId));//设置图片资源
                imageButton.setBackground(getResources().getDrawable(R.drawable.btn_state_nav));//设置背景
                imageButton.setTag(tag++);
                int itemWH = (int) CommonUtil.getResourceDimension(context, R.dimen.item_height);
                // Each button is a square with item_height on each side.
                FrameLayout.LayoutParams params = new
                        FrameLayout.LayoutParams(itemWH, itemWH);
                imageButton.setLayoutParams(params);
                containerLayout.addView(imageButton);
                //子按钮列表
                imageButtonList.add(imageButton);
            }
            //组件加入到右边自定义容器
            setRightCustomView(containerLayout);
        }
        return imageButtonList;
    }


    /**
     * 设置右边按钮，加载到此
     * @param view
     */
    public void setRightCustomView(View view) {
        // Showing the custom slot hides the right text and image.
        rightTextView.setVisibility(GONE);
        rightImageButton.setVisibility(GONE);
        rightCustomView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Earlier children are not removed, so repeated calls add to the views already in the
        // slot.
        rightCustomView.addView(view, layoutParams);
    }


    /**
     * 设置导航标题
     *
     * @param title 导航标题
     */
    public void setTitle(String title) {
        // Builds the title only the first time, while titleTextView is null; later calls just
        // change its text.
        if (titleTextView == null) {
            middleLayoutStyle = MIDDLE_LAYOUT_STYLE.TITLE;
            LinearLayout titleLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleLayout.setLayoutParams(layoutParams);
            titleLayout.setOrientation(LinearLayout.VERTICAL);
            titleLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Tag 1 is how the three-argument setSubTitle finds this container to place the
            // line-and-vehicle subtitle under the title.
            titleLayout.setTag(1);
            titleTextView = new TextView(context);
            titleTextView.setText(title);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtil.getResourceDimension(context, R.dimen.font_medium));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTextView.setLayoutParams(titleParams);
            titleLayout.addView(titleTextView);
            // Added without clearing the middle, so any content already there stays in the
            // container alongside it.
            middleFrameLayout.addView(titleLayout);
        } else {
            this.titleTextView.setText(title);
        }
    }

    /**
     * 设置副标题
     *
     * @param subTitle 副标题
     */
    public void setSubTitle(String subTitle) {
        // Only updates a subtitle view made by setTitles; if there is none, the text is dropped.
        if (subTitleTextView != null) {
            subTitleTextView.setText(subTitle);
        }
        // The title switches to font_normal whether or not a subtitle view exists.
        if (titleTextView != null) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtil.getResourceDimension(context, R.dimen.font_normal));
        }
    }


    /**
     * 设置 Nav 组件 导航副标题
     * @param lineName                      线路名称
     * @param vehicleNo                     车辆编号
     * @param time                          时间
     */
    public void setSubTitle(String lineName, String vehicleNo,String time) {
        // Does nothing until setTitle, setTitles or setButtonSwitchList has set middleLayoutStyle.
        if (middleLayoutStyle != null) { //加载业务标题样式
            // The subtitle is created once; later calls skip straight to the update below.
            if (navigationSubtitle == null) {
                switch (middleLayoutStyle) {
                    case TITLE: { //单标题
                        if (middleFrameLayout != null) {
                            //1.   查找标题
                            View middleView = middleFrameLayout.findViewWithTag(1);
                            if (middleView != null) {
                                //1.   布局尺寸
                                int titleMarginTop = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_micro);
                                //2.   添加布局
                                navigationSubtitle = new NavigationSubtitle(context, new int[]{0, 0, 0, 0});
                                //是否隐藏时间
                                navigationSubtitle.isHiddnTime(hidenNavgationSubtitleDateType);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (middleView instanceof LinearLayout) {
                                    ((LinearLayout) middleView).addView(navigationSubtitle, layoutParams);
                                    //3.   调整
                                    if (titleTextView != null) {
                                        // Top padding of margin_micro and the smaller font_normal
                                        // make room for the subtitle under the title.
                                        titleTextView.setPadding(0, titleMarginTop, 0, 0);
                                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                CommonUtil.getResourceDimension(context, R.dimen.font_normal));
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case BUTTON_SWITCH: { //文字按钮切换
                        //1.   布局尺寸
                        int titleMarginTop = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_micro);
                        // margin_small becomes the fourth value of the padding array, which is the
                        // bottom padding of the subtitle's root.
                        int subTitlePaddingBottom = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_small);
                        //2.   添加布局
                        navigationSubtitle = new NavigationSubtitle(context, new int[]{0, 0, 0, subTitlePaddingBottom});
                        //是否隐藏时间
                        navigationSubtitle.isHiddnTime(hidenNavgationSubtitleDateType);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The negative top margin pulls the subtitle up by margin_micro, closer to
                        // the bar above it.
                        layoutParams.setMargins(0, -titleMarginTop, 0, 0);
                        // Added to this vertical Navigation itself, below the inflated bar, not
                        // inside the middle container.
                        addView(navigationSubtitle, layoutParams);
                    }
                    break;
                    default:
                        ;
                        break;
                }
            }
            // Still null when no subtitle could be attached, for example in TITLE style after
            // setTitles, so the texts are dropped.
            if (navigationSubtitle != null) {
                navigationSubtitle.updateSubtitle(lineName, vehicleNo,time);
            }
        }
    }


    /**
     * 隐藏导航右侧视图
     */
    public void hidenRightView() {
        // Each right view is hidden only if it is currently VISIBLE, so an INVISIBLE one keeps its
        // state.
        if (rightTextView != null && rightTextView.getVisibility() == VISIBLE)
            rightTextView.setVisibility(GONE);
        if (rightCustomView != null && rightCustomView.getVisibility() == VISIBLE)
            rightCustomView.setVisibility(GONE);
        if (rightImageButton != null && rightImageButton.getVisibility() == VISIBLE)
            rightImageButton.setVisibility(GONE);
    }

    /**
     * 导航中间样式支持配置如下:
     * 1.仅支持业务标题
     * 2.支持文字按钮切换导航列表
     */
    public enum MIDDLE_LAYOUT_STYLE {
        /**
         * 单导航标题
         */
        TITLE,
        /**
         * 文字按钮切换列表导航
         */
        BUTTON_SWITCH
    }

}
