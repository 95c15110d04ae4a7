/*
 * Builds the system tab: a header with the cached user's account, name and office, a fixed
 * five-row settings list, a personal-info row and a logout button. onCreateView inflates the
 * layout, initView binds the views and fills the list, and initData then loads user info and
 * creates the UpdateManager. The UpdateManager's Handler turns update-check messages into progress
 * dialogs, update dialogs or short messages. Taps on list rows are routed by position, so the
 * order in which initView adds items is the order the click switch relies on. Logout finishes the
 * host activity and hands off to LoginUtil.
 */
package com.braratra.cloud.system.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.CloudApplication;
import com.braratra.cloud.common.update.UpdateManager;
import com.braratra.cloud.common.update.VersionUpdateDialogFragment;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.entity.SystemItem;
import com.braratra.cloud.entity.UserInfo;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.system.adapter.SystemHomeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SystemHomeFragment.class.getSimpleName();

    private Context context;
    private LinearLayout personalInfoLayout;    //个人信息
    private TextView accountTV;                 //账号
    private TextView accountNameTV;             //账号名字
    private TextView roleTV;                    //账号角色
    private ListView listView;
    /**
     * Row models in display order; indexes 0 to 4 must stay aligned with the cases in
     * systemHomeListViewClick.
     */
    private List<SystemItem> systemItemList;
    private SystemHomeListAdapter systemHomeListAdapter;

    private Button btnLogout;
    private UpdateManager updateManager;
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container. initView must run before initData, since initUserInfo writes into the
        // header views that initView binds.
        View view = inflater.inflate(R.layout.fragment_system_home, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        personalInfoLayout = (LinearLayout) view.findViewById(R.id.system_home_personal_info);
        personalInfoLayout.setOnClickListener(this);
        accountTV = (TextView) view.findViewById(R.id.system_home_account);
        accountNameTV = (TextView) view.findViewById(R.id.system_home_account_name);
        roleTV = (TextView) view.findViewById(R.id.system_home_account_role);
        listView = (ListView) view.findViewById(R.id.system_home_listView);
        btnLogout = (Button) view.findViewById(R.id.system_home_logout);
        btnLogout.setOnClickListener(this);

        // context must be set here, before the rows are built, because each row's margin is read
        // from resources through it and the adapter is created with it.
        context = CommonUtil.getFragmentContext(this);
        // listView初始化数据
        systemItemList = new ArrayList<SystemItem>();
        // Each row takes an icon, a name string and a trailing arrow image. The top margin
        // separates the rows: margin_small before rows 0, 2 and 3, split_line before row 1, and
        // none set on row 4.
        SystemItem systemItemNoticeCenter = new SystemItem();

        //系统设置---新消息通知
        systemItemNoticeCenter.setImageId(R.mipmap.ic_notice);
        systemItemNoticeCenter.setNameId(R.string.new_notice);
        systemItemNoticeCenter.setExtImageId(R.mipmap.ic_right);
        systemItemNoticeCenter.setMarginTop((int) CommonUtil.getResourceDimension(context, R.dimen.margin_small));
        systemItemList.add(systemItemNoticeCenter);

        //系统设置---闹铃设置
        SystemItem systemItemAlarmSetting = new SystemItem();
        systemItemAlarmSetting.setImageId(R.mipmap.ic_notification);
        systemItemAlarmSetting.setNameId(R.string.alarm_setting);
        systemItemAlarmSetting.setExtImageId(R.mipmap.ic_right);
        systemItemAlarmSetting.setMarginTop((int) CommonUtil.getResourceDimension(context, R.dimen.split_line));
        systemItemList.add(systemItemAlarmSetting);

        //系统设置---上报中心
        SystemItem systemItemReportCenter = new SystemItem();
        systemItemReportCenter.setImageId(R.mipmap.ic_report);
        systemItemReportCenter.setNameId(R.string.report_center);
        systemItemReportCenter.setExtImageId(R.mipmap.ic_right);
        systemItemReportCenter.setMarginTop((int) CommonUtil.getResourceDimension(context, R.dimen.margin_small));
        systemItemList.add(systemItemReportCenter);

        //系统设置---检查新版本
        SystemItem systemItemUpdate = new SystemItem();
        systemItemUpdate.setImageId(R.mipmap.ic_update);
        systemItemUpdate.setNameId(R.string.check_update);
        systemItemUpdate.setExtImageId(R.mipmap.ic_right);
        systemItemUpdate.setMarginTop((int) CommonUtil.getResourceDimension(context, R.dimen.margin_small));
        // The update row shows the running app version as its extra text, taken from the
        // application object.
        String version = CloudApplication.getAppContext().getVersion();
        systemItemUpdate.setExtText(version);
        systemItemList.add(systemItemUpdate);

        //系统设置---关于
        SystemItem systemItemAbout = new SystemItem();
        systemItemAbout.setImageId(R.mipmap.ic_about);
        systemItemAbout.setNameId(R.string.about);
        systemItemAbout.setExtImageId(R.mipmap.ic_right);
        systemItemList.add(systemItemAbout);


        systemHomeListAdapter = new SystemHomeListAdapter(context, systemItemList);
        listView.setAdapter(systemHomeListAdapter);

        listView.setOnItemClickListener(systemHomeListViewClick);
    }

    @Override
    protected void initData() {
        initUserInfo();
        initUpdateManage();
    }

    /**
     * The Handler is created without a Looper argument, so it is bound to the thread running
     * onCreateView, the UI thread, and its dialog work runs there. START shows a progress dialog,
     * and both SUCCESS and FAIL remove it. The two dialog messages use updateManager, which is
     * already assigned, because checkUpdate is only reached from a list tap. Unmatched message
     * codes are ignored.
     */
    private void initUpdateManage() {
        updateManager =
                new UpdateManager(getActivity(),
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case UpdateManager.CHECK_UPDATE_START:
                                        showProgressDialog();
                                        break;
                                    case UpdateManager.CHECK_UPDATE_FAIL:
                                        removeProgressDialog();
                                        break;
                                    case UpdateManager.CHECK_UPDATE_SUCCESS:
                                        removeProgressDialog();
                                        break;
                                    case UpdateManager.SHOW_DOWNLOAD_DIALOG:
                                        updateManager
                                                .showVersionInfoDialog(VersionUpdateDialogFragment.ShowType.Update);
                                        break;
                                    case UpdateManager.SHOW_INSTALL_DIALOG:
                                        updateManager
                                                .showVersionInfoDialog(VersionUpdateDialogFragment.ShowType.Install);
                                        break;
                                    // The remaining cases only show a fixed message: already on
                                    // the latest version, permission not granted, or no install
                                    // file.
                                    case UpdateManager.ALREADY_NEW_VERSION:
                                        Helper.showMsg(context, "已经是最新版本");
                                        break;
                                    case UpdateManager.NO_PERMISSION:
                                        Helper.showMsg(context, "您没有授权该权限,请在设置中打开授权");
                                        break;
                                    case UpdateManager.NO_INSTALL_FILE:
                                        Helper.showMsg(context, "没有安装文件");
                                        break;
                                }
                            }
                        });
    }

    /**
     * init data from cache
     */
    private void initUserInfo() {
        // Each header view is filled only when its value is non-null and non-empty, so a missing
        // value leaves the layout text in place. Account and name get a resource label and a
        // full-width colon, as in label + "：" + account; the office name is shown bare as the
        // role.
        userInfo = CacheManage.getUserInfo();
        if (null != userInfo) {
            String account = userInfo.getAcctName();
            if (null != account && !"".equals(account)) {
                accountTV.setText(CommonUtil.getResourceString(context, R.string.account) + "：" + account);
            }
            String name = userInfo.getName();
            if (null != name && !"".equals(name)) {
                accountNameTV.setText(CommonUtil.getResourceString(context, R.string.name) + "：" + name);
            }
            String role = userInfo.getOfficename();
            if (null != role && !"".equals(role)) {
                roleTV.setText(role);
            }
        }
    }

    /**
     * finish() only schedules the host's closing, so getActivity() still returns it for the
     * loginOut call that follows.
     */
    private void logout() {
        getActivity().finish();
        LoginUtil.getInstance().loginOut(getActivity());
    }

    /**
     * click item turn to Activity
     */
    private AdapterView.OnItemClickListener systemHomeListViewClick = new AdapterView.OnItemClickListener() {

        // Dispatches on list position, not on the item. Rows 0 and 2 only show a placeholder
        // message, row 1 opens AlarmSettingActivity, and row 4 opens AboutActivity. Row 3 starts
        // an update check whose outcome arrives through the Handler built in initUpdateManage.
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            switch (position) {
                // 新消息通知
                case 0:
                    Helper.showMsg(context, "建设中...");
                    break;
                // 闹铃设置
                case 1:
                    startActivity(AlarmSettingActivity.class);
                    break;
                // 上报中心
                case 2:
                    Helper.showMsg(context, "建设中...");
                    break;
                // 版本检查
                case 3:
                    updateManager.checkUpdate();
                    break;
                // 关于
                case 4:
                    startView(AboutActivity.class);
                    break;
            }
        }
    };

    /**
     * Opens the given activity using the context resolved in initView.
     */
    private void startView(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * Two views use this listener: the personal-info header opens PersonalInfoActivity and the
     * logout button calls logout.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.system_home_personal_info) {
            startView(PersonalInfoActivity.class);
        } else if (id == R.id.system_home_logout) {
            logout();
        }
    }
}
