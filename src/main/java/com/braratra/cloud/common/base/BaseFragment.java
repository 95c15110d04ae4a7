/*
 * Base fragment holding the currently selected organization and date range. It shows a progress
 * dialog and opens the line/time picker with itself as listener. reloadView stores a new selection
 * and reruns initData, so subclasses read selectedOrgan and selectedDate there. Picker and
 * navigation callbacks are empty defaults for subclasses to override, and the startActivity
 * helpers build an explicit intent toward a class.
 */
package com.braratra.cloud.common.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braratra.cloud.common.view.navigation.NavigationListener;
import com.braratra.cloud.common.view.progress.CustomProgressDialog;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.listener.OrganizationTimeListener;
import com.braratra.cloud.organization.ui.OrganTimeDialog;

/**
 * Fragment基类
 * 子类在onCreateView中自行调用initView和initData
 */
public abstract class BaseFragment extends Fragment implements OrganizationTimeListener, NavigationListener {

    /**
     * 当前选择的组织机构(线路/车辆)
     */
    protected OrganizationEntity selectedOrgan;
    /**
     * 当前选择的时间范围
     */
    protected DateEntity selectedDate;

    /**
     * Replaced on every showProgressDialog, so removeProgressDialog dismisses only the most
     * recently shown dialog.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * 初始化控件
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public void showProgressDialog() {
        progressDialog = CustomProgressDialog.newInstance();
        progressDialog.show(getFragmentManager(), CustomProgressDialog.TAG);
    }

    public void removeProgressDialog() {
        // Null before the first show, so calling remove first does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 按新的组织机构和时间重新加载数据
     */
    public void reloadView(OrganizationEntity organ, DateEntity date) {
        // Both fields are assigned before initData so the reload sees the new selection.
        selectedOrgan = organ;
        selectedDate = date;
        initData();
    }

    public void showLineTimeDialog() {
        // The picker opens on the cached date and line, not on this fragment's selectedDate and
        // selectedOrgan.
        DateEntity date = CacheManage.getDate();
        OrganizationEntity entity = CacheManage.getLine();
        OrganTimeDialog dialog = OrganTimeDialog.getInstance(date, entity);
        // Picker results come back through onSelected, which does nothing here unless a subclass
        // overrides it.
        dialog.setListener(this);
        dialog.show(getFragmentManager(), OrganTimeDialog.TAG);
    }

    protected void updateNavigationSubtitle() {}

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {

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
        intent.setClass(getActivity(), cls);
        // A null bundle means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
