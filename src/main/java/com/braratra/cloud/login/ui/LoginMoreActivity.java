/*
 * Login screen for returning users: the remembered user names from CacheManage appear as a
 * swipeable row of LoginUserPhotoView pages, the last logged-in user is preselected, and only a
 * password is typed. Tapping a page makes that name the one sent to LoginUtil.login, highlights
 * that page and resets the others. The login Handler uses the same codes as the first-login
 * screen: 1 opens MainActivity, 2 and 3 dismiss progress, and 4 shows it. Choosing the other-user
 * option closes this screen and opens LoginFirstActivity. The network link opens NetwokSetDialog,
 * except under three listed process names, where it is hidden.
 */
package com.braratra.cloud.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ExitAppActivity;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.PhoneHelper;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.login.view.LoginUserPhotoView;
import com.braratra.cloud.login.view.NetwokSetDialog;
import com.braratra.cloud.main.adapter.PagerViewAdapter;
import com.braratra.cloud.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多用户登录记住用户的页面
 **/

public class LoginMoreActivity extends ExitAppActivity implements View.OnClickListener
{
    /**
     * 选择用户LinearLayout
     */
    private LinearLayout loginOtherLayout;
    /**
     * 用户密码输入EditText
     */
    private EditText userPasswordET;
    /**
     * 密码明文显示按钮ImageButton
     */
    private ImageButton passwordShowStyleImageBtn;
    /**
     * 登录按钮Button
     */
    private Button loginButton;
    /**
     * 显示用户可视化ViewPager
     */
    private ViewPager userViewPager;
    /**
     * ViewPager滑动显示UserPhotoView适配器
     */
    private PagerViewAdapter pagerViewAdapter;
    /**
     * ViewPager滑动显示UserPhotoView点击事件
     */
    private View.OnClickListener viewPagerItemClick;

    /**
     * User name sent to login; initViewPager sets it to CacheManage's last login user, and a tap
     * on a pager item replaces it.
     */
    private String loginUserName;
    /**
     * 密码明文、密文切换按钮点击监听器
     */
    private View.OnClickListener passwordShowStyleImageBtnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            LoginUtil.getInstance().setPasswordStyle(context, userPasswordET, passwordShowStyleImageBtn);
        }
    };
    /**
     * 登录其他用户点击监听器
     */
    private View.OnClickListener loginOtherClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Finishing first removes this screen from the back stack, so Back from
            // LoginFirstActivity does not return here.
            finish();
            startActivity(LoginFirstActivity.class);
        }
    };

    /**
     * Network-settings link handled by this activity's onClick.
     */
    private TextView networkSet;
    /**
     * 登录按钮点击监听器
     */
    private View.OnClickListener loginButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String password = userPasswordET.getText().toString();

            // Only the password is validated, because loginUserName comes from the pager selection
            // rather than typed input; a password of only spaces is rejected.
            if (password == null || password.trim().length() == 0)
            {
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.password_input));
            } else
            {
                // Created on the UI thread, so its callbacks run there and can update the progress
                // dialog and start activities.
                LoginUtil.getInstance().login(context, loginUserName, password, new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        switch (msg.what)
                        {
                            // Code 1: dismiss progress, finish this screen and open MainActivity.
                            case 1:
                                removeProgressDialog();
                                finish();
                                startActivity(MainActivity.class);
                                break;
                            // Codes 2 and 3 only dismiss the dialog, leaving the user on this
                            // screen.
                            case 2:
                                removeProgressDialog();
                                break;
                            case 3:
                                removeProgressDialog();
                                break;
                            // Code 4 shows the dialog that codes 1 to 3 later remove.
                            case 4:
                                showProgressDialog(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_more);
        initView();
        initData();
    }

    @Override
    protected void initView()
    {
        userViewPager = (ViewPager) findViewById(R.id.login_more_user_view);
        userPasswordET = (EditText) findViewById(R.id.login_more_user_password);
        passwordShowStyleImageBtn = (ImageButton) findViewById(R.id.login_more_password_showStyle);
        loginOtherLayout = (LinearLayout) findViewById(R.id.login_more_other_user);
        networkSet = (TextView) findViewById(R.id.login_more_network_set);
        networkSet.setOnClickListener(this);
        // Hides the network link for three listed process names; any other name keeps it visible.
        switch (PhoneHelper.getAppProcessName(this))
        {
            case "com.braratra.shenba":
            case "com.braratra.suzhou":
            case "com.braratra.kangchi":
                networkSet.setVisibility(View.GONE);
                break;
        }
        loginButton = (Button) findViewById(R.id.login_more_login_button);
        // The pager is built before the listeners are attached; it also sets loginUserName, which
        // the login listener reads.
        initViewPager();
        passwordShowStyleImageBtn.setOnClickListener(passwordShowStyleImageBtnClickListener);
        loginButton.setOnClickListener(loginButtonClickListener);
        loginOtherLayout.setOnClickListener(loginOtherClickListener);
    }

    @Override
    protected void initData()
    {

    }

    private void initViewPager()
    {
        // Declared final so the anonymous item listener below can capture it.
        final List<String> loginHistoryList = CacheManage.getLoginHistory();
        loginUserName = CacheManage.getLastLoginUser();

        List<View> viewList = new ArrayList<View>();
        // With no history, no pages and no adapter are created, so the pager stays empty and
        // loginUserName keeps the cached last user.
        if (loginHistoryList != null && loginHistoryList.size() > 0)
        {
            int size = loginHistoryList.size();
            // One listener is shared by every page, and the Integer tag set in the loop below
            // tells it which page was tapped.
            viewPagerItemClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Unboxes the Integer tag set when the page was built; for example, tag 2
                    // selects the third history name.
                    int position = (int) view.getTag();
                    loginUserName = loginHistoryList.get(position);
                    // Walks the pager's attached children and treats child index j as the page
                    // index; exactly one child gets setForce and the rest get setNormal.
                    for (int j = 0; j < userViewPager.getChildCount(); j++)
                    {
                        LoginUserPhotoView userPhotoView = (LoginUserPhotoView) userViewPager.getChildAt(j);
                        if (j == position)
                        {
                            userPhotoView.setForce();
                        } else
                        {
                            userPhotoView.setNormal();
                        }
                    }
                }
            };

            for (int i = 0; i < size; i++)
            {
                LoginUserPhotoView userPhotoView = new LoginUserPhotoView(context);
                userPhotoView.setUserPhotoImage(R.mipmap.login_user_photo);
                userPhotoView.setUserName(loginHistoryList.get(i));
                userPhotoView.setOnClickListener(viewPagerItemClick);
                // The tag stores the list index, so the shared listener can find this user's name.
                userPhotoView.setTag(i);

                // Preselects the page whose name equals the cached last user; if no name matches,
                // no page is highlighted, but loginUserName still holds the cached value.
                if (loginHistoryList.get(i).equals(loginUserName))
                {
                    userPhotoView.setForce();
                }
                viewList.add(userPhotoView);
            }

            // A limit equal to the page count keeps every page attached; for example, 5 remembered
            // users keep all 5 views as children, so the click loop can reach each one.
            userViewPager.setOffscreenPageLimit(loginHistoryList.size());
            pagerViewAdapter = new PagerViewAdapter(viewList);
            userViewPager.setAdapter(pagerViewAdapter);
        }
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        // Only the network link is routed here.
        if (viewId == R.id.login_more_network_set)
        {
            NetwokSetDialog dialog = NetwokSetDialog.newInstance();
            dialog.show(getFragmentManager(), NetwokSetDialog.TAG);
        }
    }
}
