/*
 * Shows a non-cancelable session-expired alert whose only button calls LoginUtil.loginOut with the
 * host activity. The isShowing flag lets callers check whether this instance is already up, and
 * onDismiss clears it so the same instance can be shown again.
 */
package com.braratra.cloud.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.braratra.cloud.business.R;
import com.braratra.cloud.login.util.LoginUtil;

/**
 * Class :InfoDialogFragment
 * Describe:会话失效提示框，确认后退出登录并回到登录界面
 */
public class InfoDialogFragment extends DialogFragment {

    public static final String TAG = InfoDialogFragment.class.getSimpleName();

    /**
     * Set by InfoDialog before show and cleared on dismiss, so one shared instance is shown at most
     * once at a time.
     */
    private boolean isShowing = false;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after a
     * configuration change.
     */
    public InfoDialogFragment() {
        super();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * setCancelable is set on the fragment, so back presses and outside taps do not close the
     * dialog; only the button does.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 只能通过确认按钮关闭
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.session_timeout_title)
                .setMessage(R.string.session_timeout_message)
                .setPositiveButton(R.string.session_timeout_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除保存的用户名密码，关闭所有界面并打开登录界面
                        LoginUtil.getInstance().loginOut(getActivity());
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setIsShowing(false);
    }
}
