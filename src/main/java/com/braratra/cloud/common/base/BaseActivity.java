/*
 * Base class for the app's activities. In onCreate it registers each activity with
 * CloudApplication and ActivityManager, runs xUtils view injection, and undoes both registrations
 * in onDestroy. It also offers helpers for the Toolbar, the progress dialog, building command
 * strings and starting activities. The organization and time picker dialogs are opened with this
 * activity as their listener, so a choice comes back through onSelected. That method, like the
 * navigation callbacks, does nothing here and is meant for subclasses to override.
 */
package com.braratra.cloud.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.navigation.NavigationListener;
import com.braratra.cloud.common.view.progress.CustomProgressDialog;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.listener.OrganizationMonitorTimeListener;
import com.braratra.cloud.organization.listener.OrganizationTimeListener;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.organization.ui.OrganizationMonitorDialog;
import com.braratra.cloud.organization.ui.OrganizationTrajDialog;

import org.xutils.x;

/**
 * Activity基类,需要使用Toolbar的Activity可以直接继承此类
 */
public abstract class BaseActivity extends AppCompatActivity implements OrganizationTimeListener,NavigationListener,OrganizationMonitorTimeListener {


    /**
     * Set to the activity itself and used as the Context for the Intents built in the
     * startActivity helpers.
     */
    protected Context context = this;
    /**
     * Holds only the most recently shown dialog: each showProgressDialog call replaces it, so
     * removeProgressDialog dismisses just that one.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Assigned only in initToolbar, and setTitle and setSubTitle dereference it, so initToolbar
     * must run before either is called.
     */
    protected Toolbar mToolbar;
    public static final int REQ_CODE_ORG = 4096;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudApplication.getAppContext().addActivity(this);
        // xUtils view injection fills this activity's annotated views, so subclasses can use them
        // once super.onCreate returns.
        x.view().inject(this);
        /**
         * 这里一定要记得
         * 不然ActivityManager类中的方法就无法调用
         */
        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Removes the activity from ActivityManager before the platform teardown, then
        // CloudApplication drops it after super.onDestroy.
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
        CloudApplication.getAppContext().finishActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化Toolbar
     *
     * @param showNavBtn 是否显示导航按钮
     * @param title      标题
     */
    protected void initToolbar(boolean showNavBtn, int resNavIcon, final View.OnClickListener listener, String title) {
        // The layout must contain a view with id toolbar, because the casts and
        // getSupportActionBar calls below depend on it.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (showNavBtn) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A negative resNavIcon selects the default back icon, and any other value is used as
            // the icon resource.
            if (resNavIcon < 0) {
                mToolbar.setNavigationIcon(R.mipmap.ic_back);
            } else {
                mToolbar.setNavigationIcon(resNavIcon);
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the navigation button acts like the back key. A given
                    // listener replaces that behaviour entirely.
                    if (listener == null) {
                        onBackPressed();
                    } else {
                        listener.onClick(v);
                    }

                }
            });
        }
        // The action bar's own title display is turned off, and the title text is then set on the
        // toolbar through setTitle below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);    // 不显示Toolbar的标题
        setTitle(title);
    }

    /**
     * 设置Toolbar的标题名称
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // This String overload is the one that a call with a String argument resolves to, so it
        // sets the toolbar title rather than the activity's title.
        mToolbar.setTitle(title);
    }

    /**
     * 设置Toolbar的副标题名称
     *
     * @param subTitle 副标题
     */
    public void setSubTitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    /**
     * 构造控制命令
     */
    protected String getMsg(String cmd, String carId, String timeSpan, String interval) {
        StringBuilder builder = new StringBuilder();
        // cmd is written under the key canId, and only the two ids are quoted. For example,
        // getMsg("A1","7","10","5") yields {canId:'A1',carId:'7',timeSpan:10,interval:5}.
        builder.append("{canId:'").append(cmd).append("',carId:'").append(carId).append("',timeSpan:").append(timeSpan).append(",interval:").append(interval).append("}");
        return builder.toString();
    }

    @Deprecated
    public void showProgressDialog(String message, boolean cancelable) {
        progressDialog = CustomProgressDialog.newInstance(message);
        progressDialog.show(getFragmentManager(), CustomProgressDialog.TAG);
    }

    public void showProgressDialog() {
        progressDialog = CustomProgressDialog.newInstance();
        progressDialog.show(getFragmentManager(), CustomProgressDialog.TAG);
    }

    public void showProgressDialog(boolean cancelable) {
        progressDialog = CustomProgressDialog.newInstance(cancelable);
        progressDialog.show(getFragmentManager(), CustomProgressDialog.TAG);
    }

    @Deprecated
    public void showProgressDialog(String message) {
        progressDialog = CustomProgressDialog.newInstance(message);
        // Unlike the other overloads, this one uses the message text as the fragment tag.
        progressDialog.show(getFragmentManager(), message);
    }

    public void removeProgressDialog() {
        // The null check covers calls made before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showOrganTimeDialog() {
        // The cached date and organization come from CacheManage, which supplies defaults when
        // nothing is stored for the current user.
        DateEntity date = CacheManage.getDate();
        OrganizationEntity entity = CacheManage.getOrgan();
        showOrganTimeDialog(date, entity);
    }

    public void showLineTimeDialog() {
        DateEntity date = CacheManage.getDate();
        OrganizationEntity entity = CacheManage.getLine();
        showOrganTimeDialog(date, entity);
    }

    public void showLineDialog() {
        OrganizationEntity entity = CacheManage.getLine();
        // Passes a null date, so the dialog gets only the line selection.
        showOrganTimeDialog(null, entity);
    }

    public void showCarTimeDialog() {
        DateEntity date = CacheManage.getDate();
        OrganizationEntity entity = CacheManage.getCar();
        showOrganTimeDialog(date, entity);
    }

    public void showCarDialog() {
        DateEntity date = CacheManage.getDate();
        OrganizationEntity entity = CacheManage.getCar();
        showOrganTimeDialog(date, entity);
    }

    public void showOrganTimeDialog(DateEntity date, OrganizationEntity entity) {
        OrganTimeDialog dialog = OrganTimeDialog.getInstance(date, entity);
        // Registering this activity means the user's choice arrives through onSelected(DateEntity,
        // OrganizationEntity).
        dialog.setListener(this);
        dialog.show(getFragmentManager(), OrganTimeDialog.TAG);
    }

    public void showOrganizationMonitorTimeDialog(){
        OrganizationMonitorDialog dialog = OrganizationMonitorDialog.getInstance();
        dialog.setListener(this);
        dialog.show(getFragmentManager(), OrganizationMonitorDialog.TAG);
    }


    public void showOrganizationTrajTimeDialog(){
        OrganizationTrajDialog dialog = OrganizationTrajDialog.getInstance();
        dialog.setListener(this);
        dialog.show(getFragmentManager(), OrganizationMonitorDialog.TAG);
    }


    /**
     * Receives the choice from OrganTimeDialog. It is empty here, so subclasses must override it
     * to react.
     */
    @Override
    public void onSelected(DateEntity date, OrganizationEntity entity) {

    }

    /**
     * Same pattern for the monitor and trajectory dialogs, which report the entity, the last time
     * and the interval.
     */
    @Override
    public void onSelected(OrganizationEntity entity,String lastTime, String interval){

    }

    @Override
    public void leftImageOnClick() {

    }

    @Override
    public void rightImageOnClick() {

    }

    @Override
    public void rightTextOnClick() {

    }

    @Override
    public void rightCustomViewOnClick() {

    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // A null bundle simply starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void updateNavigationSubtitle() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
