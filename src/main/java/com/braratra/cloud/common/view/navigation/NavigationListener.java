/*
 * Callback contract for Navigation's four tappable parts; its shared click handler picks the
 * method from the clicked view's integer tag, 1 to 4.
 */
package com.braratra.cloud.common.view.navigation;

/***************************************************************************
 * 类名称：       NavigationListener
 * 类描述：       自主  导航 监听控件接口
 ***************************************************************************/
public interface NavigationListener {
    void leftImageOnClick();

    void rightImageOnClick();
    void rightTextOnClick();

    void rightCustomViewOnClick();
}
