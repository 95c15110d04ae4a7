/*
 * Shows one line with the line name and vehicle number, plus a time text with an icon, all
 * inflated from a layout into this view. The constructor taking a padding array applies it to the
 * inflated root. updateSubtitle fills both texts, and isHiddnTime shows or hides the time parts.
 */
package com.braratra.cloud.common.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/***************************************************************************
 * 类名称：       NavigationSubtitle
 * 类描述：       自主导航下分线路信息副标题控件
 ***************************************************************************/
public class NavigationSubtitle extends LinearLayout {


    /**
     * 整体容器布局：
     */
    private LinearLayout rootLayout;
    /**
     * Defaults to empty so the standard constructors skip the padding step; an array passed in
     * must be non-null.
     */
    private int[] rootPadding = new int[] {};


    /**
     * 线路名称
     * 车辆编号
     */
    private TextView infoTV;


    /**
     * 时间描述
     */
    private TextView timeTV;

    /**
     * 时间类型图标
     */
    private ImageView timeImageView;



    /**
     * 上下文
     */
    private Context context;

    public NavigationSubtitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NavigationSubtitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NavigationSubtitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 组件配置
     * @param context
     * @param rootPadding 填充数组，长度为4时设置根布局内边距(左、上、右、下)
     */
    public NavigationSubtitle(Context context, int[] rootPadding) {
        super(context);
        this.context = context;
        // Set before initView, which reads it.
        this.rootPadding = rootPadding;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_subtitle, this);
        //1.        组件加载
        rootLayout = (LinearLayout) findViewById(R.id.nav_subtitle_root);
        infoTV  = (TextView) findViewById(R.id.nav_subtitle_info);
        timeTV = (TextView) findViewById(R.id.nav_subtitle_time);
        timeImageView = (ImageView) findViewById(R.id.nav_subtitle_timeImage);
        //2.        组件配置
        if (rootPadding.length == 4) {
            rootLayout.setPadding(rootPadding[0], rootPadding[1], rootPadding[2], rootPadding[3]);
        }
    }



    /**
     * 设置导航副标题
     * @param lineName                  导航-信息标题-线路名称
     * @param vehicleNo                 导航-信息标题-车辆编号
     * @param timeType                  导航-信息标题-时间
     */
    public void updateSubtitle(String lineName, String vehicleNo, String timeType) {
        StringBuffer infoTVBuffer = new StringBuffer("");
        String timeTVStr  = "";


        // The line name is followed by a space as separator: line "L1" with vehicle "V2" shows "L1
        // V2", while an empty vehicle leaves "L1 " with a trailing space.
        if(!CommonUtil.checkStringEmpty(lineName)){
            infoTVBuffer.append(lineName).append(" ") ;
        }
        if(!CommonUtil.checkStringEmpty(vehicleNo)) {
            infoTVBuffer.append(vehicleNo) ;
        }

        if(!CommonUtil.checkStringEmpty(timeType)) {
            timeTVStr = timeType;
        }

        // Both views are always overwritten, so empty inputs clear whatever was shown before.
        infoTV.setText(infoTVBuffer.toString());
        timeTV.setText(timeTVStr);
    }

    public void isHiddnTime(boolean isDriectory) {
        // true hides the time icon and text with GONE; false makes both visible.
        int is = isDriectory == true ? GONE:VISIBLE;
        timeImageView.setVisibility(is) ;
        timeTV.setVisibility(is) ;
    }

}
