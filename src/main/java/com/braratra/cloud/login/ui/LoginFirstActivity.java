/*
 * First-time login screen: it collects a user name and password, rejects blank input with a
 * message from Helper.showMsg, and hands valid credentials to LoginUtil.login together with a
 * Handler that reacts to result codes. On code 1 the screen closes and MainActivity opens; codes 2
 * and 3 only dismiss the progress dialog, and code 4 shows it. A button toggles the password
 * display through LoginUtil. A network-settings link opens NetwokSetDialog, but it is hidden when
 * the app runs under one of three listed process names. onCreate must run initView before any
 * listener fires, because the listeners read the views it looks up.
 */
package com.braratra.cloud.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ExitAppActivity;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.PhoneHelper;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.login.view.NetwokSetDialog;
import com.braratra.cloud.main.ui.MainActivity;

/**
 * 第一次登录Activity
 **/

public class LoginFirstActivity extends ExitAppActivity implements View.OnClickListener
{
    /**
     * 用户名输入EditText
     */
    private EditText userNameET;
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
     * Network-settings link; this activity is its click listener, and initView hides it for
     * certain process names.
     */
    private TextView networkSet;
    /**
     * 密码明文、密文切换按钮点击监听器
     */
    private View.OnClickListener passwordShowStyleImageBtnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Passes both the password field and the toggle button to LoginUtil, which decides how
            // the password display is switched.
            LoginUtil.getInstance().setPasswordStyle(context, userPasswordET, passwordShowStyleImageBtn);
        }
    };
    /**
     * 登录按钮点击监听器
     */
    private View.OnClickListener loginButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String userName = userNameET.getText().toString();
            String password = userPasswordET.getText().toString();

            // trim() makes input of only spaces count as empty, so "   " is rejected like ""; the
            // user name is checked first, so each click shows at most one message.
            if (userName == null || userName.trim().length() == 0)
            {
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.user_name_input));
            } else if (password == null || password.trim().length() == 0)
            {
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.password_input));
            } else
            {
                // new Handler() binds to the looper of the calling thread; this click runs on the
                // UI thread, so handleMessage can safely touch dialogs and start activities.
                LoginUtil.getInstance().login(context,userName, password, new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        switch(msg.what)
                        {
                            // Code 1: dismiss progress, finish this screen so Back does not return
                            // to it, then open MainActivity; finish() only marks the activity to
                            // close, so startActivity still runs from it.
                            case 1:
                                removeProgressDialog();
                                finish();
                                startActivity(MainActivity.class);
                                break;
                            // Codes 2 and 3 take the same path: the dialog is dismissed and the
                            // user stays on this screen to try again.
                            case 2:
                                removeProgressDialog();
                                break;
                            case 3:
                                removeProgressDialog();
                                break;
                            // Code 4 shows the progress dialog that codes 1 to 3 remove.
                            case 4:
                                showProgressDialog(false);
                                break;
                            // Any other code is ignored.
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
        // The layout must be set before initView looks up its views, or findViewById finds
        // nothing.
        setContentView(R.layout.activity_login_first);
        initView();
        initData();
    }

    @Override
    protected void initView()
    {
        userNameET = (EditText) findViewById(R.id.login_first_user_name);
        userPasswordET = (EditText) findViewById(R.id.login_first_user_password);
        passwordShowStyleImageBtn = (ImageButton) findViewById(R.id.login_first_password_showStyle);
        networkSet = (TextView) findViewById(R.id.login_first_network_set);
        networkSet.setOnClickListener(this);
        // A String switch compares with equals, and a process name not listed leaves the link
        // visible; a null value here would throw NullPointerException.
        switch (PhoneHelper.getAppProcessName(this))
        {
            case "com.braratra.shenba":
            case "com.braratra.suzhou":
            case "com.braratra.kangchi":
                networkSet.setVisibility(View.GONE);
                break;
        }
        loginButton = (Button) findViewById(R.id.login_first_login_button);
        // Listeners are attached only after every view is found, because they read userNameET and
        // userPasswordET when clicked.
        passwordShowStyleImageBtn.setOnClickListener(passwordShowStyleImageBtnClickListener);
        loginButton.setOnClickListener(loginButtonClickListener);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        // Only the network link is routed here; the password toggle and login buttons have their
        // own listeners.
        if (viewId == R.id.login_first_network_set)
        {
            NetwokSetDialog dialog = NetwokSetDialog.newInstance();
            // Shown through the platform FragmentManager under NetwokSetDialog.TAG.
            dialog.show(getFragmentManager(), NetwokSetDialog.TAG);
        }
    }
}
