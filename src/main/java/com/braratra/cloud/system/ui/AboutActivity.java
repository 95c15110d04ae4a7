/*
 * Shows a static about page: initView, called from onCreate after the layout is inflated, makes
 * the navigation back icon close the activity, sets the localized centered title and loads a
 * bundled HTML page from the app assets into the WebView.
 */
package com.braratra.cloud.system.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.navigation.NavigationListener;

public class AboutActivity extends BaseActivity {

    private Navigation navigation;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since initView looks up views in the inflated layout.
        initView();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.system_home_about_nav);
        webView = (WebView) findViewById(R.id.system_home_about_webView);

        //初始化导航栏
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setListener(new NavigationListener() {
            @Override
            public void leftImageOnClick() {
                AboutActivity.this.finish();
            }

            // Only the back icon has an action; the other navigation callbacks are left empty.
            @Override
            public void rightImageOnClick() {

            }

            @Override
            public void rightTextOnClick() {

            }

            @Override
            public void rightCustomViewOnClick() {

            }
        });
        navigation.setTitles(CommonUtil.getResourceString(context, R.string.about_us), null);
        navigation.setMiddleCenter();

        //数据赋值
        webView.loadUrl("file:///android_asset/about/about_us.html");
    }

    /**
     * Empty, and onCreate does not call it; the page needs no data beyond the asset.
     */
    @Override
    protected void initData() {

    }
}
