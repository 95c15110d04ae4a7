/*
 * Monitors a vehicle's engine. initView sets up the navigation bar, three engine-info rows and
 * three grid views. initData reads the cached car, creates a MonitorDialog typed to Engine, fills
 * the info rows from the "carInfo" intent extra, attaches adapters built from EngineUtil's
 * parameter lists and starts monitoring. Each Engine result passed to invalidate makes EngineUtil
 * refresh those lists, which are then handed back to the adapters. onSelected restarts monitoring
 * with new settings and, when a vehicle is chosen, reloads its engine info over HTTP through
 * queryVehicleInfo.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.CarInfo;
import com.braratra.cloud.entity.Engine;
import com.braratra.cloud.enumrate.CanId;
import com.braratra.cloud.enumrate.ProgressBarStyle;
import com.braratra.cloud.maintenance.adapter.MonitorEngineAdapter;
import com.braratra.cloud.maintenance.listener.MonitorInterface;
import com.braratra.cloud.maintenance.util.EngineUtil;
import com.braratra.cloud.maintenance.view.EngineInfoLayout;
import com.braratra.cloud.maintenance.view.MonitorDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import org.xutils.http.RequestParams;

/**
 * engine monitor
 */
public class EngineActivity extends BaseActivity implements MonitorInterface {
    public static final String TAG = EngineActivity.class.getSimpleName();

    private Navigation navigation;
    private EngineInfoLayout engineFactoryLayout;
    private EngineInfoLayout engineModelLayout;
    private EngineInfoLayout engineTypeLayout;
    private GridView mainParam1GridView;
    private MonitorEngineAdapter mainParam1GridViewAdapter;
    private GridView mainParam2GridView;
    private MonitorEngineAdapter mainParam2GridViewAdapter;

    private GridView coolingSystemParamGridView;
    private MonitorEngineAdapter coolingSystemParamGridViewAdapter;

    private MonitorDialog<Engine> monitorParamDialog;
    private OrganizationEntity selectedVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine);
        // initView must run first, because initData writes into the info rows and sets adapters on
        // the grids that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.monitor_engine_nav);

        //设置标题
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.engine_monitor));
        navigation.setListener(this);

        engineFactoryLayout = (EngineInfoLayout) findViewById(R.id.engine_monitor_engine_factory);
        engineFactoryLayout.setImage(R.mipmap.engine_factory);
        engineFactoryLayout.setInfoName(R.string.engine_factory);

        engineModelLayout = (EngineInfoLayout) findViewById(R.id.engine_monitor_engine_model);
        engineModelLayout.setImage(R.mipmap.engine_model);
        engineModelLayout.setInfoName(R.string.engine_model);

        engineTypeLayout = (EngineInfoLayout) findViewById(R.id.engine_monitor_engine_type);
        engineTypeLayout.setImage(R.mipmap.engine_type);
        engineTypeLayout.setInfoName(R.string.engine_type);

        //发动机主要参数1
        mainParam1GridView = (GridView) findViewById(R.id.engine_monitor_main_param1_list);
        mainParam1GridView.setFocusable(false);
        //发动机主要参数2
        mainParam2GridView = (GridView) findViewById(R.id.engine_monitor_main_param2_list);
        mainParam2GridView.setFocusable(false);
        //发动机冷却系统参数
        coolingSystemParamGridView = (GridView) findViewById(R.id.engine_monitor_cooling_param_list);
        coolingSystemParamGridView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Both the vehicle and the dialog must be set before updateNavigationSubtitle, which reads
        // both of them.
        selectedVehicle = CacheManage.getCar();

        monitorParamDialog = new MonitorDialog(EngineActivity.this, Engine.class, CommonUtil.getResourceString(context, R.string.engine_monitor));
        updateNavigationSubtitle();
        // The extra may be absent, in which case setEngineInfo receives null and shows "-" in all
        // three rows.
        CarInfo carInfo = (CarInfo) this.getIntent().getSerializableExtra("carInfo");
        this.setEngineInfo(carInfo);

        //发动机主要参数1
        mainParam1GridViewAdapter = new MonitorEngineAdapter(context, EngineUtil.getParam1List());
        // Each adapter starts from EngineUtil's current list. The same lists are refreshed in
        // invalidate, so EngineUtil holds state shared by initialisation and updates.
        mainParam1GridView.setAdapter(mainParam1GridViewAdapter);

        //发动机主要参数2
        mainParam2GridViewAdapter = new MonitorEngineAdapter(context, EngineUtil.getParam2List());
        // The first parameter grid keeps the adapter's default progress bar style, while the
        // second and third use HORIZONTAL.
        mainParam2GridViewAdapter.setProgressBarStyle(ProgressBarStyle.HORIZONTAL);
        mainParam2GridView.setAdapter(mainParam2GridViewAdapter);

        //发动机冷却系统参数
        coolingSystemParamGridViewAdapter = new MonitorEngineAdapter(context, EngineUtil.getParam3List());
        coolingSystemParamGridViewAdapter.setProgressBarStyle(ProgressBarStyle.HORIZONTAL);
        coolingSystemParamGridView.setAdapter(coolingSystemParamGridViewAdapter);

        //开启监控
        monitorParamDialog.startMonitor();
    }

    @Override
    public void invalidate(Object result) {
        // Non-Engine results are ignored. The refresh calls must come before the getParam lists
        // are passed to setList, so the adapters see values from this entity.
        if (result instanceof Engine) {
            Engine entity = (Engine) result;
            //刷新数据
            EngineUtil.refreshMainParam1Infos(entity);
            EngineUtil.refreshMainParam2Infos(entity);
            EngineUtil.refreshMainParam3Infos(entity);
            //发动机主要参数1
            mainParam1GridViewAdapter.setList(EngineUtil.getParam1List());
            //发动机主要参数2
            mainParam2GridViewAdapter.setList(EngineUtil.getParam2List());
            //发动机冷却系统参数
            coolingSystemParamGridViewAdapter.setList(EngineUtil.getParam3List());
        }
    }

    /**
     * A null carInfo shows "-" in the factory, model and type rows. Otherwise each field passes
     * through CommonUtil.stringToEmpty before display.
     */
    private void setEngineInfo(CarInfo carInfo) {
        if (carInfo != null) {
            engineFactoryLayout.setInfoContent(CommonUtil.stringToEmpty(carInfo.getEngiFacty()));
            engineModelLayout.setInfoContent(CommonUtil.stringToEmpty(carInfo.getEngiModel()));
            engineTypeLayout.setInfoContent(CommonUtil.stringToEmpty(carInfo.getEngiType()));
        } else {
            engineFactoryLayout.setInfoContent("-");
            engineModelLayout.setInfoContent("-");
            engineTypeLayout.setInfoContent("-");
        }
    }

    /**
     * Loads the selected vehicle's info and shows its engine details.
     */
    private void queryVehicleInfo() {
        //没有选择车辆
        if (selectedVehicle == null) {
            // Without a selected vehicle, no request is made and the current rows stay as they
            // are.
            return;
        }
        //clear init
        this.setEngineInfo(null);
        // Resets the rows to "-" first, so the previous vehicle's engine details are not shown
        // while the request is pending or after it fails.
        RequestParams params = new RequestParams(ServerManage.getVehicleInfo());
        //car
        params.addBodyParameter("carId", this.selectedVehicle.getId());
        // GET request carrying the vehicle id as carId. The error, invaild and finished callbacks
        // do nothing, which leaves the rows at "-".
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ObjectResponse<CarInfo> oResponse = ResponseParser.toObjectResponse(result, CarInfo.class);
                // Only a response whose msgType is 1 updates the rows; passing a null data field
                // would reset them to "-".
                if (oResponse.getMsgType() == 1) {
                    CarInfo carInfo = oResponse.getData();
                    EngineActivity.this.setEngineInfo(carInfo);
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
     * Builds the command through getMsg from CanId.CMD_ENGINE, the selected vehicle's id, and the
     * duration and interval passed in.
     */
    @Override
    public String getMsgForMonitor(String second, String interval) {
        //获取发送指令的命令字符串
        return this.getMsg(CanId.CMD_ENGINE.getFlag(), this.selectedVehicle.getId(), second, interval);
    }

    @Override
    public void leftImageOnClick() {
        //关闭
        monitorParamDialog.onDestory();
        finish();
    }

    @Override
    public void rightImageOnClick() {
        this.showOrganizationMonitorTimeDialog();
    }

    @Override
    public void onSelected(OrganizationEntity organ, String monitorTime, String interval) {
        monitorParamDialog.setTimeSpan(monitorTime);
        monitorParamDialog.setInterval(interval);
        monitorParamDialog.stopMonitor();
        // A null organ keeps the current vehicle and skips the engine-info reload. An offline
        // vehicle is still selected and queried after the warning.
        if (organ != null) {
            if (!CommonUtil.checkVehicleStatus(organ.getStatus())) {
                Helper.showMsg(context, R.string.vehicle_not_online);
            }
            this.selectedVehicle = organ;
            //query engine
            this.queryVehicleInfo();

        }
        // The grids are not reset here; they change only when the restarted monitor delivers new
        // results.
        updateNavigationSubtitle();
        monitorParamDialog.startMonitor();
    }

    @Override
    public Context getDialogContext() {
        return EngineActivity.this;
    }

    @Override
    protected void onDestroy() {
        //关闭资源
        monitorParamDialog.onDestory();
        super.onDestroy();
    }

    @Override
    protected void updateNavigationSubtitle() {
        //设置副标题
        String vehicle = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
        // The subtitle shows the duration in minutes and the interval in seconds, for example
        // "时长:5分钟 间隔:10秒".
        String second = "时长:" + this.monitorParamDialog.getTimeSpan() + "分钟";
        String interval = "间隔:" + this.monitorParamDialog.getInterval() + "秒";
        CommonUtil.updateNavigationSubtitle(navigation, vehicle, second + " " + interval);
    }

    /**
     * Public entry point for refreshing the subtitle, since updateNavigationSubtitle is protected.
     */
    public void updateSubtitle() {
        updateNavigationSubtitle();
    }
}
