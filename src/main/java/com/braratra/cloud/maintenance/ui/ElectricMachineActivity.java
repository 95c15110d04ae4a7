/*
 * Monitors a vehicle's electric machine. initView finds the value text views, reads the cached car
 * and creates a grid and a MonitorDialog typed to ElectricMachine, then starts monitoring. Each
 * ElectricMachine result passed to invalidate is converted to numbers for the grid, written into
 * the text views, and reduced to a fault-level label derived from the controller status string.
 * onSelected stops the monitor, applies new time settings and an optional new vehicle, updates the
 * subtitle and restarts monitoring; back and onDestroy close the dialog through onDestory.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.ElectricMachine;
import com.braratra.cloud.enumrate.CanId;
import com.braratra.cloud.maintenance.listener.MonitorInterface;
import com.braratra.cloud.maintenance.view.ElectricMachineGrid;
import com.braratra.cloud.maintenance.view.MonitorDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * ElectricMachine
 */
public class ElectricMachineActivity extends BaseActivity implements MonitorInterface {
    public static final String TAG = ElectricMachineActivity.class.getSimpleName();

    private Navigation navigation;
    /**
     * Text views for values shown outside the grid; invalidate writes them directly.
     */
    private TextView torque, heartSignal, errorCode,
            dmcNo, errorLevel;
    private ElectricMachineGrid electricMachineGrid;

    private OrganizationEntity selectedVehicle;
    private MonitorDialog<ElectricMachine> monitorParamDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricmachine);
        initView();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.monitor_eleMachine_nav);

        torque = (TextView) findViewById(R.id.torque_value);//扭矩值
        heartSignal = (TextView) findViewById(R.id.heart_signal_value);//心跳信号
        errorCode = (TextView) findViewById(R.id.error_code_value);//错误代码
        dmcNo = (TextView) findViewById(R.id.dmc_no_value);//电动机控制版本号
        errorLevel = (TextView) findViewById(R.id.error_level_value);//系统故障等级

        selectedVehicle = CacheManage.getCar();
        //设置标题
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.eleMachine_monitor));
        navigation.setListener(this);

        // The grid is created once here and reused for every result.
        electricMachineGrid = new ElectricMachineGrid(this);

        // Created after selectedVehicle is set and before updateNavigationSubtitle, which reads
        // the dialog's time span and interval.
        monitorParamDialog = new MonitorDialog(ElectricMachineActivity.this, ElectricMachine.class, CommonUtil.getResourceString(context, R.string.eleMachine_monitor));
        updateNavigationSubtitle();

        //开启监控
        monitorParamDialog.startMonitor();
    }

    /**
     * Ignores results that are not ElectricMachine. Numeric fields go through
     * CommonUtil.stringToDouble or stringToInt before reaching the grid.
     */
    @Override
    public void invalidate(Object result) {
        if (result instanceof ElectricMachine) {
            ElectricMachine entity = (ElectricMachine) result;
            //刷新数据

            double speed = CommonUtil.stringToDouble(entity.getSpeedOfAMotorVehicle());//车速
            // The raw rotate speed is scaled by 1/100; for example "150000" becomes 1500.0.
            double speedRPM = CommonUtil.stringToDouble(entity.getElectricMachineryRotateSpeed()) / 100;//转速，/100才是真实数据
            double voltage = CommonUtil.stringToDouble(entity.getElectricMachineryControllerBusBarVoltage());//电压
            double electricity = CommonUtil.stringToDouble(entity.getElectricMachineryControllerBusBarElectricCurrent());//电流
            double controlTemp = CommonUtil.stringToDouble(entity.getElectricMachineryControllerTemperature());//电机控制温度
            double machineTemp = CommonUtil.stringToDouble(entity.getElectricMachineryTemperature());//电机温度
            String eleMachineStatus = entity.getElectricMachineryControllerStatus();//状态
            int gear = CommonUtil.stringToInt(entity.getGears());//档位

            // The grid receives eight values in a fixed argument order, and the status string is
            // passed through unparsed.
            electricMachineGrid.invalidate(speed, speedRPM, voltage, electricity, controlTemp, machineTemp, eleMachineStatus, gear);

            torque.setText(entity.getElectricMachineryTorque());//扭矩值
            heartSignal.setText(entity.getHeartBeatSignal());//心跳信号
            errorCode.setText(entity.getElectricMachineryControllerErrorCode());//错误代码

            // A null version string shows the init_value resource instead; the other text fields
            // are set as received.
            String dmcNoStr = entity.getDMCVersionNO();//电动机控制版本号

            if (dmcNoStr == null) {
                dmcNo.setText(R.string.init_value);
            } else {
                dmcNo.setText(dmcNoStr);//电动机控制版本号
            }

            // Starts as ERROR_LEVEL_NONE, which remains the result when the status is at least 3
            // characters but does not qualify for a graded level.
            String errorLevelStr = ElectricMachine.ERROR_LEVEL_NONE;

            // A null status or one shorter than 3 characters gives ERROR_LEVEL_NODATA.
            if (eleMachineStatus != null && eleMachineStatus.length() >= 3) {
                String first = eleMachineStatus.substring(0, 3);

                // Only a status beginning with "011" and at least 5 characters long is graded,
                // using characters 3 and 4. For example, "01110" gives "10" and therefore THIRD,
                // while "0110" is too short and stays NONE.
                if (first.equals("011") && eleMachineStatus.length() >= 5) {
                    String third = eleMachineStatus.substring(3, 5);

                    // "00" gives FIRST, "01" gives SECOND, "10" gives THIRD, and any other pair
                    // gives FORTH.
                    if (third.equals("00")) {
                        errorLevelStr = ElectricMachine.ERROR_LEVEL_FIRST;
                    } else if (third.equals("01")) {
                        errorLevelStr = ElectricMachine.ERROR_LEVEL_SECOND;
                    } else if (third.equals("10")) {
                        errorLevelStr = ElectricMachine.ERROR_LEVEL_THIRD;
                    } else {
                        errorLevelStr = ElectricMachine.ERROR_LEVEL_FORTH;
                    }
                }
            } else {
                errorLevelStr = ElectricMachine.ERROR_LEVEL_NODATA;
            }

            errorLevel.setText(errorLevelStr);//系统故障等级
        }
    }

    /**
     * Builds the command through getMsg from CanId.CMD_ELECTRICMACHINE, the selected vehicle's id,
     * and the duration and interval passed in.
     */
    @Override
    public String getMsgForMonitor(String second, String interval) {
        //获取发送指令的命令字符串
        return this.getMsg(CanId.CMD_ELECTRICMACHINE.getFlag(), selectedVehicle.getId(), second, interval);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void rightImageOnClick() {
        // Opens the vehicle and time picker, whose choice arrives in onSelected.
        this.showOrganizationMonitorTimeDialog();
    }

    /**
     * Settings are applied between stopMonitor and startMonitor. A null organ keeps the current
     * vehicle, and an offline vehicle is still selected after the warning. The grid is not rebuilt
     * here; only the subtitle and the monitor change.
     */
    @Override
    public void onSelected(OrganizationEntity organ, String monitorTime, String interval) {
        monitorParamDialog.setTimeSpan(monitorTime);
        monitorParamDialog.setInterval(interval);
        monitorParamDialog.stopMonitor();
        if (organ != null) {
            if (!CommonUtil.checkVehicleStatus(organ.getStatus())) {
                Helper.showMsg(context, R.string.vehicle_not_online);
            }
            this.selectedVehicle = organ;
        }
        updateNavigationSubtitle();
        monitorParamDialog.startMonitor();
    }

    @Override
    public Context getDialogContext() {
        return ElectricMachineActivity.this;
    }

    @Override
    public void leftImageOnClick() {
        //关闭
        monitorParamDialog.onDestory();
        this.finish();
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
