/*
 * Shows a live dashboard for the cached vehicle. initView sets up the navigation bar and a
 * MonitorDialog typed to DashBoard. initDashBoardView builds four dashboard views for a layout
 * chosen from the vehicle type, and then monitoring starts. The MonitorInterface methods
 * getMsgForMonitor and getDialogContext serve the monitor, and each DashBoard result passed to
 * invalidate is forwarded to all four views. onSelected stops monitoring, applies the new time
 * settings and vehicle, rebuilds the views and restarts monitoring. Both back and onDestroy call
 * the dialog's onDestory.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.enumrate.CanId;
import com.braratra.cloud.enumrate.CarType;
import com.braratra.cloud.enumrate.DashboardType;
import com.braratra.cloud.maintenance.listener.MonitorInterface;
import com.braratra.cloud.maintenance.view.DashBoardFooter;
import com.braratra.cloud.maintenance.view.DashBoardGrid;
import com.braratra.cloud.maintenance.view.DashBoardLight;
import com.braratra.cloud.maintenance.view.DashBoardStatistics;
import com.braratra.cloud.maintenance.view.MonitorDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * Dashboard
 */
public class DashBoardActivity extends BaseActivity implements MonitorInterface {
    public static final String TAG = DashBoardActivity.class.getSimpleName();

    private Navigation navigation;
    private DashBoardLight dashBoardLight;
    private DashBoardStatistics dashBoardStatistics;
    private DashBoardFooter dashBoardFooter;
    private DashBoardGrid dashBoardGrid;

    private OrganizationEntity selectedVehicle;
    private MonitorDialog<DashBoard> monitorParamDialog;


    /**
     * Starts as layout TYPE_1; initDashBoardView overwrites it from the vehicle type before any
     * dashboard view is built.
     */
    private int dashboardType = DashboardType.DASHBOARD_TYPE_1.getFlag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionManage.update(FunctionManage.getDashBoardActivity());
        setContentView(R.layout.activity_dashboard);
        initView();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.monitor_dashboard_nav);
        // The cached car must be read before updateNavigationSubtitle and initDashBoardView,
        // because both dereference selectedVehicle.
        selectedVehicle = CacheManage.getCar();
        //设置标题
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.dashboard_monitor));
        navigation.setListener(this);

        // The dialog must exist before updateNavigationSubtitle, which reads its time span and
        // interval for the subtitle.
        monitorParamDialog = new MonitorDialog(DashBoardActivity.this, DashBoard.class, CommonUtil.getResourceString(context, R.string.dashboard_monitor));
        updateNavigationSubtitle();
        initDashBoardView();
        //开启监控
        monitorParamDialog.startMonitor();
    }

    /**
     * Maps the vehicle's typeDetail to a layout flag. NEW_ENERGY_CAR_2 gives TYPE_2,
     * NEW_ENERGY_CAR_1 gives TYPE_3, and any other value gives TYPE_1. A null type also falls
     * through to TYPE_1, because equals is called on the enum flag.
     */
    private void initDashBoardView() {
        String type = this.selectedVehicle.getTypeDetail();
        if (CarType.NEW_ENERGY_CAR_2.getFlag().equals(type)) {
            dashboardType = DashboardType.DASHBOARD_TYPE_2.getFlag();
        } else if (CarType.NEW_ENERGY_CAR_1.getFlag().equals(type)) {
            dashboardType = DashboardType.DASHBOARD_TYPE_3.getFlag();
        } else {
            dashboardType = DashboardType.DASHBOARD_TYPE_1.getFlag();
        }
        // All four views get the same dashboardType. When onSelected calls this method again, new
        // view objects replace the previous ones.
        this.dashBoardLight = new DashBoardLight(DashBoardActivity.this, dashboardType);
        this.dashBoardStatistics = new DashBoardStatistics(DashBoardActivity.this, dashboardType, this.selectedVehicle);
        this.dashBoardGrid = new DashBoardGrid(DashBoardActivity.this, dashboardType);
        this.dashBoardFooter = new DashBoardFooter(DashBoardActivity.this, dashboardType, this.selectedVehicle);
    }

    @Override
    public void invalidate(Object result) {
        // Results of any other type are ignored; a DashBoard entity goes to the light, statistics,
        // grid and footer views in that order.
        if (result instanceof DashBoard) {
            DashBoard entity = (DashBoard) result;
            //刷新数据
            this.dashBoardLight.invalidate(entity);
            this.dashBoardStatistics.invalidate(entity);
            this.dashBoardGrid.invalidate(entity);
            this.dashBoardFooter.invalidate(entity);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the command through getMsg from CanId.CMD_DASHBOARD, the selected vehicle's id, and
     * the duration and interval passed in by the caller.
     */
    @Override
    public String getMsgForMonitor(String second, String interval) {
        //获取发送指令的命令字符串
        return this.getMsg(CanId.CMD_DASHBOARD.getFlag(), this.selectedVehicle.getId(), second, interval);
    }

    @Override
    public Context getDialogContext() {
        return DashBoardActivity.this;
    }

    @Override
    public void leftImageOnClick() {
        //关闭
        monitorParamDialog.onDestory();
        this.finish();
    }

    @Override
    public void rightImageOnClick() {
        // Opens the vehicle and time picker; the user's choice comes back through onSelected.
        this.showOrganizationMonitorTimeDialog();
    }

    @Override
    protected void onDestroy() {
        //关闭资源
        monitorParamDialog.onDestory();
        super.onDestroy();
    }

    @Override
    public void onSelected(OrganizationEntity organ, String monitorTime, String interval) {
        // The new time span and interval are stored before the restart, so both the subtitle and
        // the restarted monitor use them.
        monitorParamDialog.setTimeSpan(monitorTime);
        monitorParamDialog.setInterval(interval);
        monitorParamDialog.stopMonitor();
        // A null organ keeps the current vehicle and changes only the time settings. An offline
        // vehicle shows a message but is still selected.
        if (organ != null) {
            if (!CommonUtil.checkVehicleStatus(organ.getStatus())) {
                Helper.showMsg(context, R.string.vehicle_not_online);
            }
            this.selectedVehicle = organ;
        }
        updateNavigationSubtitle();
        // Rebuilds the views, because a newly chosen vehicle may need a different dashboard
        // layout.
        initDashBoardView();
        monitorParamDialog.startMonitor();
    }


    @Override
    protected void updateNavigationSubtitle() {
        //设置副标题
        String vehicle = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
        // The subtitle shows the time span in minutes and the interval in seconds; a span of 5 and
        // an interval of 10 read "时长:5分钟 间隔:10秒".
        String second = "时长:" + this.monitorParamDialog.getTimeSpan() + "分钟";
        String interval = "间隔:" + this.monitorParamDialog.getInterval() + "秒";
        CommonUtil.updateNavigationSubtitle(navigation, vehicle, second + " " + interval);
    }

    /**
     * Public entry point for refreshing the subtitle, since updateNavigationSubtitle itself is
     * protected.
     */
    public void updateSubtitle() {
        updateNavigationSubtitle();
    }
}
