/*
 * Shows supercapacitor readings for the cached vehicle as three text values: soe, voltage and
 * connection. initView wires the navigation bar, creates a MonitorDialog with this activity as its
 * MonitorInterface and starts monitoring at once. Capacitor objects passed to invalidate update
 * the three fields. Choosing another vehicle or other timing from the right button stops and
 * restarts monitoring with the new settings. The left button releases the dialog and closes the
 * screen.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.Capacitor;
import com.braratra.cloud.enumrate.CanId;
import com.braratra.cloud.maintenance.listener.MonitorInterface;
import com.braratra.cloud.maintenance.view.MonitorDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 超级电容
 */
public class CapacitorActivity extends BaseActivity implements MonitorInterface{

	public static final String TAG = CapacitorActivity.class.getSimpleName();
	private TextView soe ; 
	private TextView voltage ;
	private TextView isOnline ;
	private Navigation navigation ;
	private MonitorDialog<Capacitor> monitorParamDialog;
	private OrganizationEntity selectedVehicle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capacitor) ;
		// Only initView runs here, and it also starts monitoring, so initData has nothing to do.
		initView() ;
	}
	public void onClick(View view) {
		
	}
	@Override
	protected void initView() {
		navigation = (Navigation) findViewById(R.id.monitor_capacitor_nav) ;
		
		soe = (TextView) findViewById(R.id.soe_value) ;
		voltage = (TextView) findViewById(R.id.capacitor_voltage_value) ;
		isOnline = (TextView) findViewById(R.id.is_online_value) ;
		
		selectedVehicle = CacheManage.getCar();
		navigation.setLeftImage(R.mipmap.ic_back) ;
		navigation.setRightImage(R.mipmap.function_select) ;
		navigation.setTitle(CommonUtil.getResourceString(context,R.string.capacitor_monitor));
		navigation.setListener(this) ;
		// The dialog is created before the subtitle update because that update reads its duration
		// and interval.
		monitorParamDialog = new MonitorDialog<Capacitor>(this, Capacitor.class, CommonUtil.getResourceString(context,R.string.capacitor_monitor));
		updateNavigationSubtitle();
		monitorParamDialog.startMonitor();
	}

	@Override
	public void invalidate(Object object) {
		if (object instanceof Capacitor) {
			Capacitor capacitor = (Capacitor) object;
			String soeVal = capacitor.getSoe();
			String voltageVal = capacitor.getCapacitorVoltage();
			String isOnlineVal = capacitor.getIsOnLine();
			// An online flag that converts to 0 shows disconnected and resets both readings to the
			// init text, ignoring the object's values. Any other flag shows connected with the raw
			// soe and voltage strings.
			if (CommonUtil.stringToInt(isOnlineVal) == 0) {
				isOnline.setText(R.string.disconnection);
				soe.setText(R.string.init_value);
				voltage.setText(R.string.init_value);
			} else {
				isOnline.setText(R.string.connection);
				soe.setText(soeVal);
				voltage.setText(voltageVal);
			}
		}
	}


	@Override
	public String getMsgForMonitor(String timeSpan, String intervals) {
		// The request is built from the capacitor command flag, the selected vehicle's id, and the
		// chosen duration and interval.
		return getMsg(CanId.CMD_CAPACITOR.getFlag(), selectedVehicle.getId(), timeSpan, intervals);
	}

	@Override
	public void leftImageOnClick() {
		// Releases the dialog directly rather than only stopping it; onDestroy releases it again
		// when the activity is destroyed.
		monitorParamDialog.onDestory();
		finish() ;
	}

	@Override
	public void rightImageOnClick() {
		showOrganizationMonitorTimeDialog() ;
	}
	@Override
	public void onSelected(OrganizationEntity organizationEntity, String lastTime, String intervalTime) {
		// The settings are stored and monitoring is stopped. The vehicle is switched if one was
		// picked (an offline vehicle only triggers a warning), then the subtitle is refreshed and
		// monitoring restarts with the new values.
		monitorParamDialog.setTimeSpan(lastTime);
		monitorParamDialog.setInterval(intervalTime);
		monitorParamDialog.stopMonitor();
		if (organizationEntity !=null) {
			if (!CommonUtil.checkVehicleStatus(organizationEntity.getStatus())) {
				Helper.showMsg(context, R.string.vehicle_not_online);
			}
			selectedVehicle = organizationEntity;
		}
		updateNavigationSubtitle();
		monitorParamDialog.startMonitor();
	}
	@Override
	public Context getDialogContext() {
		return this;
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void onDestroy() {
		monitorParamDialog.onDestory();
		super.onDestroy();
	}
	
	@Override
	protected void updateNavigationSubtitle() {
		String licensePlate = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
		// The condition gives the duration in minutes and the interval in seconds; for example, 30
		// and 10 give "时长:30分钟 间隔:10秒".
		String condition = "时长:" + monitorParamDialog.getTimeSpan() + "分钟 " + "间隔:" + monitorParamDialog.getInterval() + "秒";
		CommonUtil.updateNavigationSubtitle(navigation, licensePlate, condition);
		
	}
	@Override
	public void updateSubtitle() {
		updateNavigationSubtitle();
	}
}
