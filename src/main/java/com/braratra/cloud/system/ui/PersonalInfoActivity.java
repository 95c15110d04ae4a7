/*
 * Shows the cached user's account, name, company short name, code and office name as read-only
 * text, and opens ChangePwdActivity from the navigation bar's right text. onCreate runs initView
 * before initData because initData writes into the text views that initView looks up.
 */
package com.braratra.cloud.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.navigation.NavigationListener;
import com.braratra.cloud.entity.UserInfo;

public class PersonalInfoActivity extends BaseActivity {

    private Navigation navigation;

    private TextView accountTV;
    private TextView nameTV;
    private TextView companyTV;
    private TextView codeTV;
    private TextView dutyTV;

    private UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.personal_info_nav);
        accountTV = (TextView) findViewById(R.id.system_personal_account);
        nameTV = (TextView) findViewById(R.id.system_personal_name);
        companyTV = (TextView) findViewById(R.id.system_personal_company);
        codeTV = (TextView) findViewById(R.id.system_personal_code);
        dutyTV = (TextView) findViewById(R.id.system_personal_duty);

        navigation.setLeftImage(R.mipmap.ic_back);
        // Only the right text, labelled with the modify-password string, and the left back image
        // react; the right image and custom view callbacks are empty.
        navigation.setListener(new NavigationListener() {

            @Override
            public void rightTextOnClick() {
                startView(ChangePwdActivity.class);
            }

            @Override
            public void rightImageOnClick() {

            }

            @Override
            public void leftImageOnClick() {
                finish();
            }

            @Override
            public void rightCustomViewOnClick() {

            }
        });
        navigation.setTitles(CommonUtil.getResourceString(context, R.string.personal_info), null);
        navigation.setRightText(R.string.modify_password);
        navigation.setMiddleCenter();

    }

    /**
     * Reads the user from CacheManage each time it runs; if nothing is cached, every text view
     * keeps its layout text. A null field is shown as an empty string, so a user with no company
     * short name gets a blank company row.
     */
    @Override
    protected void initData() {
        userInfo = CacheManage.getUserInfo();
        if (null != userInfo) {
            String account = userInfo.getAcctName();
            String name = userInfo.getName();
            String company = userInfo.getCorpShrtnm();
            String code = userInfo.getCode();
            String duty = userInfo.getOfficename();

            accountTV.setText(null == account ? "" : account);
            nameTV.setText(null == name ? "" : name);
            companyTV.setText(null == company ? "" : company);
            codeTV.setText(null == code ? "" : code);
            dutyTV.setText(null == duty ? "" : duty);
        }
    }

    /**
     * Starts the given activity on top of this one, using the context field this class inherits
     * rather than declares.
     */
    private void startView(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }
}
