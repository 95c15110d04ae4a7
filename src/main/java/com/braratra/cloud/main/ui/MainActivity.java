/*
 * Hosts the app's tab shell and starts the session. On creation it asks for storage, location and
 * phone-state permissions one at a time, sets up the tab indicators, shows the home tab, then logs
 * in with cached credentials or, when already logged in, goes straight to fetching the
 * organization tree and the vehicle display style. The organization result comes back through the
 * handler field: on success it initialises OrganizationManage, tells the home fragment it is
 * prepared and starts the car-update and alarm services, and on failure it logs out. select
 * switches tabs by hiding the current fragment and showing, or adding once under its tag, the
 * chosen one. The car-update service is stopped again in onDestroy.
 */
package com.braratra.cloud.main.ui;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.braratra.cloud.alarm.entity.AlarmEvent;
import com.braratra.cloud.alarm.service.AlarmService;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.Configs;
import com.braratra.cloud.common.base.ExitAppActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.PermissionUtil;
import com.braratra.cloud.energy.ui.EnergyHomeFragment;
import com.braratra.cloud.entity.VehicleStyleInfo;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.main.view.MainIndicator;
import com.braratra.cloud.maintenance.ui.MaintenanceHomeFragment;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.service.CarUpdateService;
import com.braratra.cloud.organization.util.OrganizationManage;
import com.braratra.cloud.safty.ui.SaftyHomeFragment;
import com.braratra.cloud.system.ui.SystemHomeFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 主页面
 */
public class MainActivity extends ExitAppActivity implements View.OnClickListener {

    /**
     * Message codes that queryOrgan's network callbacks post to handler, so the organization
     * result is handled through handler rather than inside the callback.
     */
    private static final int QUERY_ORGAN_SUCCESS = 0;
    private static final int QUERY_ORGAN_FAIL = 1;

    // views
    private MainIndicator indicatorSafe;
    private MainIndicator indicatorEnergy;
    /**
     * The home entry is a plain ImageView rather than a MainIndicator, so select never resets or
     * focuses it.
     */
    private ImageView indicatorHome;
    private MainIndicator indicatorMaintenance;
    private MainIndicator indicatorSys;

    // 定义选中使用变量
    private int index = 0;

    // fragment
    private FragmentManager fm;
    /**
     * The fragment currently shown in R.id.container; null until the first select, after which
     * select hides it before picking the next one.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only the first missing permission is requested here, in the order storage (255),
        // location (254), phone state (253); onRequestPermissionsResult asks for the remaining
        // ones in the same order as each answer arrives.
        if (!PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 255);
        } else if (!PermissionUtil.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionUtil.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 254);
        } else if (!PermissionUtil.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 253);
        }
        // initView has to run before initData, because initData calls select(3), which calls
        // setNormal on all four indicators.
        initView();
        CommonUtil.initCommonView(context);
        initData();
    }

    @Override
    protected void initView() {
        indicatorSafe = (MainIndicator) findViewById(R.id.indicator_safe);
        indicatorSafe.setOnClickListener(this);

        indicatorEnergy = (MainIndicator) findViewById(R.id.indicator_energy);
        indicatorEnergy.setOnClickListener(this);

        indicatorHome = (ImageView) findViewById(R.id.indicator_home);
        indicatorHome.setOnClickListener(this);

        indicatorMaintenance = (MainIndicator) findViewById(R.id.indicator_maintenance);
        indicatorMaintenance.setOnClickListener(this);

        indicatorSys = (MainIndicator) findViewById(R.id.indicator_sys);
        indicatorSys.setOnClickListener(this);

        indicatorSafe.setImage(R.mipmap.icon_safty_pressed, R.mipmap.icon_safty_normal);
        indicatorSafe.setColor(R.color.font_blue, R.color.font_gray);
        indicatorSafe.setName(CommonUtil.getResourceString(context, R.string.menu_safety));

        indicatorEnergy.setImage(R.mipmap.icon_energy_pressed, R.mipmap.icon_energy_normal);
        indicatorEnergy.setColor(R.color.font_blue, R.color.font_gray);
        indicatorEnergy.setName(CommonUtil.getResourceString(context, R.string.menu_energy));

        indicatorMaintenance.setImage(R.mipmap.icon_maintenance_pressed, R.mipmap.icon_maintenance_normal);
        indicatorMaintenance.setColor(R.color.font_blue, R.color.font_gray);
        indicatorMaintenance.setName(CommonUtil.getResourceString(context, R.string.menu_maintenance));

        indicatorSys.setImage(R.mipmap.icon_system_pressed, R.mipmap.icon_system_normal);
        indicatorSys.setColor(R.color.font_blue, R.color.font_gray);
        indicatorSys.setName(CommonUtil.getResourceString(context, R.string.menu_system));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // fm must be set before select, which begins its transaction on it.
        fm = getFragmentManager();
        // 默认选中首页
        select(3);
        // select(3) has already run, so the home fragment has been added under HomeFragment.TAG,
        // which the handler later looks up when the organization result arrives.
        login();
    }

    protected void login() {
        // A login request with the cached user name and password is only made when LoginUtil
        // reports no active login; its handler shows the progress dialog on 4, runs both queries
        // on 1 and logs out on 2 or 3.
        if (LoginUtil.getInstance().isLogin == false) {
            String userName = CacheManage.getUserName();
            String pwd = CacheManage.getUserPwd();
            LoginUtil.getInstance().login(context, userName, pwd, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 没有登录或失败就跳转至登录页
                    switch (msg.what) {
                        case 4:
                            showProgressDialog(false);
                            LogUtil.d("登录开始");
                            break;
                        case 1:// 成功
                            LogUtil.d("登录成功");
                            // 登录成功方法
                            queryOrgan();
                            queryVehicleShowStyle();
                            break;
                        case 2: // 失败
                        case 3: // 提示没有登录
                            // A failed login or a "not logged in" answer ends in loginOut, and no
                            // organization or style query is made.
                            LoginUtil.getInstance().loginOut(context);
                            break;

                        default:
                            break;
                    }
                }
            });
        } else { // 直接调用登录成功方法
            // With an existing session the dialog is shown here, and handler removes it when the
            // organization result or failure is delivered.
            showProgressDialog(true);
            queryOrgan();
            queryVehicleShowStyle();
        }
    }

    public void queryOrgan() {
        // The result string is passed unparsed as msg.obj, and parsing happens in handler; invaild
        // and finished post nothing to handler.
        RequestParams params = new RequestParams(ServerManage.getOrganTree());
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                Message msg = handler.obtainMessage();
                msg.what = QUERY_ORGAN_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(QUERY_ORGAN_FAIL);
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {

            }
        });
    }

    private void queryVehicleShowStyle() {
        // Cleared before the request, so a failed request, a msgType other than 1 or a null data
        // object all leave it empty instead of holding a value from an earlier query.
        Configs.vehicleShowStyle = "";
        RequestParams params = new RequestParams(ServerManage.getVehicleShowStyle());
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ObjectResponse<VehicleStyleInfo> response = ResponseParser.toObjectResponse(result,
                        VehicleStyleInfo.class);
                // msgType 1 is taken as success here, as it is for the organization and list
                // responses.
                if (response.getMsgType() == 1) {
                    VehicleStyleInfo info = response.getData();
                    if (info != null) {
                        // An empty style from the server is stored as "".
                        Configs.vehicleShowStyle = CommonUtil.checkStringEmpty(info.getVehicleShowStyle()) ? "" : info.getVehicleShowStyle();
                    }
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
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
     * Handles both queryOrgan outcomes and removes the progress dialog first in either case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_ORGAN_SUCCESS:
                    String result = (String) msg.obj;
                    ListResponse<OrganizationEntity> response = ResponseParser.toListResponse(result,
                            OrganizationEntity.class);
                    // Any msgType other than 1 is handled like a network failure: the user is
                    // logged out and shown the same message as for QUERY_ORGAN_FAIL.
                    if (response.getMsgType() == 1) {
                        List<OrganizationEntity> list = response.getData();
                        // The organization list is stored before the home fragment is told it is
                        // prepared and before the car-update and alarm services are started.
                        OrganizationManage.init(list);
                        ((HomeFragment) fm.findFragmentByTag(HomeFragment.TAG)).prepared();
                        startCarUpdateService();
                        // 启动报警服务并通知其连接报警推送
                        startService(new Intent(context, AlarmService.class));
                        // A sticky post keeps the event for EventBus subscribers that register
                        // after it was posted, such as one in the AlarmService just started above.
                        EventBus.getDefault().postSticky(new AlarmEvent(true));
                    } else {
                        LoginUtil.getInstance().loginOut(context);
                        Helper.showMsg(context, "未知错误，请联系系统人员");
                    }
                    break;
                case QUERY_ORGAN_FAIL:
                    LoginUtil.getInstance().loginOut(context);
                    Helper.showMsg(context, "未知错误，请联系系统人员");
                    break;
            }
        }
    };

    /**
     * 选中
     *
     * @param index
     */
    public void select(int index) {
        // 开始事务
        FragmentTransaction ft = fm.beginTransaction();
        // All four indicators are reset and only the chosen tab's one is focused; tab 3 has no
        // indicator, so selecting home leaves all four normal.
        indicatorSafe.setNormal();
        indicatorEnergy.setNormal();
        indicatorMaintenance.setNormal();
        indicatorSys.setNormal();

        // The previous fragment is hidden, not removed, so its view and state survive switching
        // back to that tab.
        if (fragment != null) {
            ft.hide(fragment);
        }
        this.index = index;
        switch (index) {
            case 1:// 安全监控
                indicatorSafe.setFocus();
                // Each tab's fragment is looked up by its tag first, so it is created and added
                // only once and reused on later selections.
                fragment = (SaftyHomeFragment) fm.findFragmentByTag(SaftyHomeFragment.TAG);
                if (fragment == null) {
                    fragment = new SaftyHomeFragment();
                    ft.add(R.id.container, fragment, SaftyHomeFragment.TAG);
                }
                break;

            case 2:// 能效管理
                indicatorEnergy.setFocus();
                fragment = (EnergyHomeFragment) fm.findFragmentByTag(EnergyHomeFragment.TAG);
                if (fragment == null) {
                    fragment = new EnergyHomeFragment();
                    ft.add(R.id.container, fragment, EnergyHomeFragment.TAG);
                }
                break;
            // The home tab sets no indicator focus, since the home entry is the ImageView, not a
            // MainIndicator.
            case 3://首页
                fragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.TAG);
                if (fragment == null) {
                    fragment = new HomeFragment();
                    ft.add(R.id.container, fragment, HomeFragment.TAG);
                }
                break;
            case 4:// 维保
                indicatorMaintenance.setFocus();
                fragment = (MaintenanceHomeFragment) fm.findFragmentByTag(MaintenanceHomeFragment.TAG);
                if (fragment == null) {
                    fragment = new MaintenanceHomeFragment();
                    ft.add(R.id.container, fragment, MaintenanceHomeFragment.TAG);
                }
                break;

            case 5: // 管理
                indicatorSys.setFocus();
                fragment = (SystemHomeFragment) fm.findFragmentByTag(SystemHomeFragment.TAG);
                if (fragment == null) {
                    fragment = new SystemHomeFragment();
                    ft.add(R.id.container, fragment, SystemHomeFragment.TAG);
                }
                break;
            default:
                break;
        }
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The chosen fragment is shown in the same transaction that hid the previous one, with no
        // transition animation.
        ft.show(fragment);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // Maps each indicator id to the tab number used by select: safety 1, energy 2, home 3,
        // maintenance 4, system 5.
        int i = view.getId();
        if (i == R.id.indicator_safe) {
            select(1);
        } else if (i == R.id.indicator_energy) {
            select(2);
        } else if (i == R.id.indicator_home) {
            select(3);
        } else if (i == R.id.indicator_maintenance) {
            select(4);
        } else if (i == R.id.indicator_sys) {
            select(5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 启动车辆实时信息服务
     */
    private void startCarUpdateService() {
        // Started from handler only after the organization list has loaded successfully.
        Intent carUpdateService = new Intent();
        carUpdateService.setClass(this, CarUpdateService.class);
        startService(carUpdateService);
    }

    private void stopCarUpdateService() {
        Intent carUpdateService = new Intent();
        carUpdateService.setClass(this, CarUpdateService.class);
        stopService(carUpdateService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the car-update service started after the organization load.
        stopCarUpdateService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer to the storage request (255) moves on to the next missing permission,
        // location first and then phone state.
        if (requestCode == 255) {
            if (!PermissionUtil.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PermissionUtil.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 254);
            } else if (!PermissionUtil.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                PermissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 253);
            }
        } else {
            if (requestCode == 254) {
                // Only the permission after location in the order is asked for next. Phone state
                // (253) is the last, so its answer requests nothing further.
                if (!PermissionUtil.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 253);
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
