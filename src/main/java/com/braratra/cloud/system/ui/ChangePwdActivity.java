/*
 * Lets a signed-in user change their password. initView sets up three masked input fields, and the
 * commit button runs changePwd, which checks the fields locally and then POSTs them to the
 * change-password endpoint. Each field gets its own PwdTextWatcher, which shows the field's clear
 * icon only while the field has text. Each also gets its own PwdOnClickListener, which empties the
 * field when that icon is tapped. The request opens a progress dialog first and removes it in the
 * finished callback, and a success reply stores the new password through CacheManage.
 */
package com.braratra.cloud.system.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.network.json.StringResponse;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.navigation.NavigationListener;
import com.braratra.cloud.common.view.text.CustomInputView;

import org.xutils.http.RequestParams;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private Navigation navigation;

    private CustomInputView oldPwdCIV;

    private CustomInputView newPwdCIV;

    private CustomInputView confirmPwdCIV;

    private Button commitBtn;

    /**
     * The layout must be set before initView, because initView looks up every view in it;
     * findViewById would return null otherwise. initData is empty, so it is not called here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();

    }

    /**
     * Binds the views and wires the navigation bar so that only its left back image does anything,
     * which is to close the screen. It then gives each of the three fields the same label colour,
     * masked input type, clear icon and a watcher and listener tied to that one field.
     */
    @Override
    protected void initView() {

        navigation = (Navigation) findViewById(R.id.personal_info_modifyPwd_nav);
        oldPwdCIV = (CustomInputView) findViewById(R.id.personal_info_modifyPwd_old_pwd);
        newPwdCIV = (CustomInputView) findViewById(R.id.personal_info_modifyPwd_new_pwd);
        confirmPwdCIV = (CustomInputView) findViewById(R.id.personal_info_modifyPwd_confirm_pwd);
        commitBtn = (Button) findViewById(R.id.personal_info_modifyPwd_commit_btn);
        commitBtn.setOnClickListener(this);

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setListener(new NavigationListener() {

            @Override
            public void rightTextOnClick() {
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
        navigation.setTitles(CommonUtil.getResourceString(context, R.string.modify_password), null);
        navigation.setMiddleCenter();


        oldPwdCIV.getLabelTV().setText(CommonUtil.getResourceString(context, R.string.old_password));
        oldPwdCIV.getLabelTV().setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        // Like the other two fields, this sets TYPE_CLASS_TEXT with the password variation, so the
        // old password field is masked the same way as the new and confirm fields.
        oldPwdCIV.getEditTV().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // initView never sets the clear icon's visibility, so until the first edit the icon keeps
        // whatever visibility the layout gives it.
        oldPwdCIV.getEditTV().addTextChangedListener(new PwdTextWatcher(oldPwdCIV.getEditTV(), oldPwdCIV.getImage()));
        oldPwdCIV.getImage().setImageResource(R.mipmap.edit_clear);
        oldPwdCIV.getImage().setOnClickListener(new PwdOnClickListener(oldPwdCIV.getEditTV()));

        newPwdCIV.getLabelTV().setText(CommonUtil.getResourceString(context, R.string.new_password));
        newPwdCIV.getLabelTV().setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        newPwdCIV.getEditTV().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdCIV.getEditTV().addTextChangedListener(new PwdTextWatcher(newPwdCIV.getEditTV(), newPwdCIV.getImage()));
        newPwdCIV.getImage().setImageResource(R.mipmap.edit_clear);
        newPwdCIV.getImage().setOnClickListener(new PwdOnClickListener(newPwdCIV.getEditTV()));

        confirmPwdCIV.getLabelTV().setText(CommonUtil.getResourceString(context, R.string.confirm_password));
        confirmPwdCIV.getLabelTV().setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
        confirmPwdCIV.getEditTV().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdCIV.getEditTV().addTextChangedListener(new PwdTextWatcher(confirmPwdCIV.getEditTV(), confirmPwdCIV.getImage()));
        confirmPwdCIV.getImage().setImageResource(R.mipmap.edit_clear);
        confirmPwdCIV.getImage().setOnClickListener(new PwdOnClickListener(confirmPwdCIV.getEditTV()));
    }

    @Override
    protected void initData() {

    }

    /**
     * Clears its one field. setText("") fires that field's PwdTextWatcher, which then hides the
     * clear icon.
     */
    private class PwdOnClickListener implements View.OnClickListener {

        private EditText editText;

        public PwdOnClickListener(EditText et) {
            editText = et;
        }

        @Override
        public void onClick(View v) {
            editText.setText("");
        }
    }

    private class PwdTextWatcher implements TextWatcher {

        private EditText editText;
        private ImageView imageView;

        public PwdTextWatcher(EditText et, ImageView iv) {
            editText = et;
            imageView = iv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Toggles the icon from the field's current text, which is the same content as s. For
         * example, typing "a" into an empty field makes the icon VISIBLE, and deleting it again
         * sets it GONE, so it takes no layout space.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (null != editText && null != imageView) {
                String str = editText.getText().toString();
                if (null != str && str.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads all three fields trimmed, so leading or trailing spaces are neither checked nor sent.
     * The checks run in order: old, new, confirm, then new equals confirm. The first failure shows
     * its message and returns before any request is built. For example, new "abc " and confirm
     * "abc" both trim to "abc" and pass, while an old field holding only spaces trims to empty and
     * stops at the first check.
     */
    private void changePwd() {
        String oldPass = oldPwdCIV.getEditTV().getText().toString().trim();
        String newPass = newPwdCIV.getEditTV().getText().toString().trim();
        String confirmPass = confirmPwdCIV.getEditTV().getText().toString().trim();

        if (null == oldPass || "".equals(oldPass)) {
            Helper.showMsg(this, CommonUtil.getResourceString(context, R.string.old_password_need));
            return;
        }
        if (null == newPass || "".equals(newPass)) {
            Helper.showMsg(this, CommonUtil.getResourceString(context, R.string.new_password_need));
            return;
        }
        if (null == confirmPass || "".equals(confirmPass)) {
            Helper.showMsg(this, CommonUtil.getResourceString(context, R.string.confirm_password_need));
            return;
        }

        if (!newPass.equals(confirmPass)) {
            Helper.showMsg(this, CommonUtil.getResourceString(context, R.string.password_not_equal));
            return;
        }

        // All three trimmed values go as POST body parameters, including confirmPass, which has
        // already been checked equal to newPass.
        RequestParams params = new RequestParams(ServerManage.getChangePwd());
        params.addBodyParameter("oldPass", oldPass);
        params.addBodyParameter("newPass", newPass);
        params.addBodyParameter("confirmPass", confirmPass);
        // The dialog opened here is removed only in finished, not in success or error.
        showProgressDialog(false);
        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String responseInfo) {
                // A null body and a body the parser cannot turn into a StringResponse both end
                // with the same contact-error message, and neither touches the cache.
                if (null != responseInfo) {
                    StringResponse resultData = ResponseParser.toStringResponse(responseInfo);
                    if (null != resultData) {
                        // Only a msgType of 1 counts as success. On success the cached password is
                        // updated for the next auto-login; the screen stays open and the fields keep
                        // their values.
                        if (resultData.getMsgType() == 1) {
                            CacheManage.saveUserPwd(newPass);
                            Helper.showMsg(ChangePwdActivity.this, CommonUtil.getResourceString(context, R.string.modify_password_success));
                        } else {
                            Helper.showMsg(ChangePwdActivity.this, CommonUtil.getResourceString(context, R.string.modify_password_failed));
                        }
                    } else {
                        Helper.showMsg(ChangePwdActivity.this, CommonUtil.getResourceString(context, R.string.error_contact));
                    }
                } else {
                    Helper.showMsg(ChangePwdActivity.this, CommonUtil.getResourceString(context, R.string.error_contact));
                }
            }

            // A transport or callback failure shows the generic contact-error message and leaves
            // the cached password unchanged.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * Only the commit button is registered with this listener, so any other id passes through with
     * no action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.personal_info_modifyPwd_commit_btn) {
            changePwd();
        }
    }
}
