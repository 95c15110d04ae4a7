/*
 * Keeps the app's shared login logic in a lazily created singleton. login posts credentials to the
 * server and reports progress to the caller's Handler as message codes. On success it caches the
 * credentials and user info and moves the name in the login history. The saved credentials and the
 * history drive later launch decisions: whether this is a first launch and whether auto-login
 * applies. loginOut clears the saved credentials and returns to the login screen.
 */
package com.braratra.cloud.login.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import com.braratra.cloud.alarm.entity.AlarmEvent;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.Base64;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.entity.UserInfo;
import com.braratra.cloud.login.ui.LoginMoreActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class LoginUtil {

    private static LoginUtil instance;

    public static final int MSG_LOGIN_SUCCESS = 0x001;

    public static final int MSG_LOGIN_FAIL = 0x002;

    public static final int MSG_LOGIN_FROHIBIT = 0x003;

    public static final int MSG_LOGIN_START = 0x004;

    /**
     * Process-wide login flag: set on a successful login and cleared by loginOut.
     */
    public boolean isLogin = false;

    private LoginUtil() {
    }

    public static LoginUtil getInstance() {
        if (instance == null) {
            instance = new LoginUtil();
        }
        return instance;
    }

    /**
     * 设置密码可见性
     */
    public void setPasswordStyle(Context context, EditText passwordET, ImageButton imageButton) {
        if (context != null && passwordET != null) {
            // Swaps the input type between 129 and 144 and the button icon with it; any other
            // input type is left unchanged.
            if (passwordET.getInputType() == 129) {
                passwordET.setInputType(144);
                if (imageButton != null)
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.login_encrypt_pwd));
            } else if (passwordET.getInputType() == 144) {
                passwordET.setInputType(129);
                if (imageButton != null)
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.login_show_pwd));
            }
        }
    }

    /**
     * 登录
     */
    public void login(final Context context, final String userName, final String userPwd, final Handler handler) {
        // START is sent before the request is built, so the caller can show progress at once.
        handler.sendEmptyMessage(MSG_LOGIN_START);
        RequestParams requestParams = new RequestParams(ServerManage.getLogin());
        requestParams.addBodyParameter("j_username", userName);
        requestParams.addBodyParameter("j_password", userPwd);
        requestParams.addBodyParameter("type", "OLOG0011");
        HttpRequest.request(Method.Post, requestParams, new xResponse() {
            @Override
            public void success(String result) {

                ObjectResponse<UserInfo> resultData = ResponseParser.toObjectResponse(result, UserInfo.class);
                if (resultData != null) {
                    // msgType 1 is success: the credentials, user info and history are stored
                    // before SUCCESS is sent, so the handler can read them.
                    if (1 == resultData.getMsgType()) {

                        CacheManage.saveUserName(userName);
                        CacheManage.saveUserPwd(userPwd);
                        UserInfo userInfo = resultData.getData();
                        try {
                            // The cached UserInfo keeps the password as Base64 of its UTF-8 bytes,
                            // while saveUserPwd above stores it as given.
                            userInfo.setPassword(Base64.encodeBytes(userPwd.getBytes("utf-8")));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        CacheManage.saveUserInfo(userInfo);
                        saveLoginHistory(userName);
                        CacheManage.saveLastLoginUser(userName);
                        isLogin = true;

                        handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);

                    } else if (2 == resultData.getMsgType()) {
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.login_prohibit));
                        handler.sendEmptyMessage(MSG_LOGIN_FROHIBIT);
                    } else if (3 == resultData.getMsgType()) {
                        String message = resultData.getMessage();
                        if (!CommonUtil.checkStringEmpty(message)) {
                            Helper.showMsg(context, message);
                        } else {
                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_other));
                        }
                        handler.sendEmptyMessage(MSG_LOGIN_FAIL);
                    } else {
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                        handler.sendEmptyMessage(MSG_LOGIN_FAIL);
                    }
                }

            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // Request errors only report FAIL; no toast is shown here.
                handler.sendEmptyMessage(MSG_LOGIN_FAIL);
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
            }
        });
    }

    /**
     * 保存登录历史
     */
    private void saveLoginHistory(String userName) {
        List<String> historys = CacheManage.getLoginHistory();
        if (historys != null) {
            boolean flag = false;
            for (String userItme : historys) {
                if (userItme.equals(userName)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // The existing entry is removed first, so the name is never stored twice.
                historys.remove(userName);
            }
            // With more than one entry the name goes in at position 1, behind the first entry. For
            // example, [a, b, c] with a login as b becomes [a, c] after removal and [a, b, c]
            // after insertion. With zero or one entry the name is appended: [a] with a login as d
            // becomes [a, d].
            if (historys.size() > 1) {
                historys.add(1, userName);
            } else {
                historys.add(userName);
            }
        } else {
            historys = new ArrayList<String>();
            historys.add(userName);
        }
        // 保存登录人员
        CacheManage.saveLoginHistory(historys);
    }

    /**
     * 获取是否首次启动
     */
    public boolean getIsFirstActive() {
        boolean isFirstActive = false;
        // 获取登录历史中人数，为空则为首次启动
        List<String> historys = CacheManage.getLoginHistory();
        // A missing or empty history both count as a first launch.
        if (historys == null || historys.size() == 0) {
            isFirstActive = true;
        }

        return isFirstActive;
    }

    /**
     * 是否自动登录，即已保存用户名和密码
     */
    public boolean isAutoLogin() {
        boolean isAuto = false;
        // Both values must be non-empty; loginOut writes empty strings, so this returns false
        // afterwards.
        if (!TextUtils.isEmpty(CacheManage.getUserName()) && !TextUtils.isEmpty(CacheManage.getUserPwd())) {
            isAuto = true;
        }
        return isAuto;
    }

    /**
     * 登出
     */
    public void loginOut(Context ctx) {
        if (ctx != null) {
            CacheManage.saveUserName("");
            CacheManage.saveUserPwd("");
            // The event is posted as sticky, so subscribers that register later still receive it.
            // Every tracked activity is then closed before the login screen opens.
            EventBus.getDefault().postSticky(new AlarmEvent(false));
            ActivityManager.getInstance().finishAllActivity();
            Intent intent = new Intent(ctx, LoginMoreActivity.class);
            ctx.startActivity(intent);
            isLogin = false;
        }
    }

}
