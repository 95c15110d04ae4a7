/*
 * Shows live battery readings for the cached vehicle as a grid of label and value cells. A
 * MonitorDialog is built with this activity as its MonitorInterface and is started on create.
 * Battery objects passed to invalidate rebuild the grid rows and refresh the adapter. The right
 * navigation button lets the user pick another vehicle, duration and interval, after which
 * monitoring is stopped and restarted with the new settings. The left button stops monitoring and
 * closes the screen.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.Battery;
import com.braratra.cloud.enumrate.CanId;
import com.braratra.cloud.maintenance.listener.MonitorInterface;
import com.braratra.cloud.maintenance.view.MonitorDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatteryActivity extends BaseActivity implements MonitorInterface {
	public static final String TAG = BatteryActivity.class.getSimpleName();
	/**
	 * Map keys shared by each grid row and the adapter's from-array; they must match so that the
	 * label lands in grid_key and the value in grid_value.
	 */
	public static String KEY = "key";
	public static String VALUE = "value";
	private Navigation navigation ;
	private SimpleAdapter adapter ;
	private GridView gridView ;
	private MonitorDialog<Battery> monitorParamDialog;
	private OrganizationEntity selectedVehicle;
	/**
	 * Backing rows for the grid adapter. invalidateData clears and refills this same list in
	 * place, so the adapter keeps the same list.
	 */
	private List<Map<String,Object>> listData;
	/**
	 * Row labels in display order; their order and count must match the value array built in
	 * invalidateData.
	 */
	private List<String> titles ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery);
		initView();
		// initView must run first because it creates the grid and the dialog that initData and
		// startMonitor use. initData then builds the titles, list and adapter that invalidate
		// needs before any data arrives.
		initData();
		monitorParamDialog.startMonitor();
	}

	@Override 
	protected void initView() {
		navigation = (Navigation) findViewById(R.id.monitor_battery_nav);
		gridView = (GridView) findViewById(R.id.battery) ;
		// The starting vehicle comes from the cache; getMsgForMonitor and the subtitle read its id
		// and codes.
		selectedVehicle = CacheManage.getCar() ;
		navigation.setLeftImage(R.mipmap.ic_back) ;
		navigation.setRightImage(R.mipmap.function_select) ;
		navigation.setTitle(CommonUtil.getResourceString(context,R.string.battery_monitor));
		navigation.setListener(this) ;
		monitorParamDialog = new MonitorDialog<Battery>(BatteryActivity.this, Battery.class, CommonUtil.getResourceString(context,R.string.battery_monitor));
		updateNavigationSubtitle();
	}

	@Override
	protected void initData() {
		titles = new ArrayList<String>() ;
		titles.add(CommonUtil.getResourceString(context,R.string.total_voltage)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.soc)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.highest_voltageBoxNO_index)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.lowest_voltageBoxNO_index)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.highest_temperatureBoxNO_index)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.lowest_temperatureBoxNO_index)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.total_electric_current)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.battery_temper)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.battery_box_count)) ;
		titles.add(CommonUtil.getResourceString(context,R.string.bms_controller_unit_count)) ;
		listData = new ArrayList<Map<String,Object>>() ;
		// This is android.widget.SimpleAdapter, not the package's own SimpleAdapter: it copies
		// each row map's KEY and VALUE entries into the two text views.
		adapter = new SimpleAdapter(this, listData, R.layout.grid_battery_item, new String[] {KEY,VALUE}, new int[] {R.id.grid_key,R.id.grid_value}) ;
		gridView.setAdapter(adapter) ;
		// Seeds the grid from a fresh Battery rather than null, so the rows show its default
		// fields with units instead of the empty-data text from the null branch.
		invalidateData(new Battery()) ;
	}

	/**
	 * Rebuilds listData from one battery reading without notifying the adapter, so callers must
	 * refresh the grid. Values are formatted with units and paired with titles by index.
	 */
	private void invalidateData(Battery battery){
		String[] btry_value_str ;
		if(battery != null){
			String totalLoad 							= CommonUtil.stringToEmpty(battery.getTotalVoltage());
			String soc 								= CommonUtil.stringToEmpty(battery.getSoc());
			String highestBatteryVoltage 				= CommonUtil.stringToEmpty(battery.getHighestBatteryVoltage());
			String highestVoltageBoxNO 					= CommonUtil.stringToEmpty(battery.getHighestVoltageBoxNO());
			String highestVoltageInboxLocation 			= CommonUtil.stringToEmpty(battery.getHighestVoltageInboxLocation());
			String lowestBatteryVoltage 				= CommonUtil.stringToEmpty(battery.getLowestBatteryVoltage());
			String lowestVoltageBoxNO 					= CommonUtil.stringToEmpty(battery.getLowestVoltageBoxNO());
			String lowestVoltageInboxLocation 			= CommonUtil.stringToEmpty(battery.getLowestVoltageInboxLocation());
			String highestTemperature 					= CommonUtil.stringToEmpty(battery.getHighestTemperature());
			String highestTemperatureBoxNO 				= CommonUtil.stringToEmpty(battery.getHighestTemperatureBoxNO());
			String hightestTemperatureInboxLocation 	= CommonUtil.stringToEmpty(battery.getHightestTemperatureInboxLocation());
			String lowestTemperature 					= CommonUtil.stringToEmpty(battery.getLowestTemperature());
			String lowestTemperatureBoxNO 				= CommonUtil.stringToEmpty(battery.getLowestTemperatureBoxNO());
			String lowestTemperatureInboxLocation       = CommonUtil.stringToEmpty(battery.getLowestTemperatureInboxLocation());
			String totalElectricCurrent  				= CommonUtil.stringToEmpty(battery.getTotalElectricCurrent());
			String batteryTemper  						= CommonUtil.stringToEmpty(battery.getBteryTept());
			String batteryBoxCount   					= CommonUtil.stringToEmpty(battery.getBatteryBoxCount());
			String batteryManagerSysContrlUnitCount     = CommonUtil.stringToEmpty(battery.getBatteryManagerSysContrlUnitCount());
			// Ten values, one per title and in the same order. Combined rows join the reading, box
			// number and in-box location; for example, highest voltage 3.6, box 2 and location 15
			// give "3.6V /2箱 15号".
			btry_value_str = new String[]{
					totalLoad + "V",
					soc + "%",
					highestBatteryVoltage + "V /" + highestVoltageBoxNO + "箱 " + highestVoltageInboxLocation + "号", 
					lowestBatteryVoltage + "V /" + lowestVoltageBoxNO + "箱 " + lowestVoltageInboxLocation + "号",
					highestTemperature + "℃ /" + highestTemperatureBoxNO + "箱 " + hightestTemperatureInboxLocation + "号",
					lowestTemperature + "℃ /" + lowestTemperatureBoxNO + "箱 " + lowestTemperatureInboxLocation + "号",
					totalElectricCurrent + "A",
					batteryTemper + "℃",
					batteryBoxCount,
					batteryManagerSysContrlUnitCount
			};
		} else {
			//初始化
			btry_value_str = new String[titles.size()] ;
			// A null reading fills every row with the empty-data text.
			String emptyData = CommonUtil.getResourceString(context,R.string.empty_data);
			for (int i = 0; i < titles.size(); i++) {
				btry_value_str[i] = emptyData;
			}
		}
		listData.clear() ;
		// The loop runs over titles, so the value array must have at least as many entries as
		// there are titles.
		for(int i = 0 ; i < titles.size() ; i ++) {
			Map<String,Object> map = new HashMap<String, Object>() ;
			map.put(KEY, titles.get(i)) ;
			map.put(VALUE, btry_value_str[i]) ;
			listData.add(map) ;
		}
	}
	
	@Override
	public void invalidate(Object object) {
		// Anything that is not a Battery is ignored. notifyDataSetChanged is needed because
		// invalidateData only changes the list contents.
		if (object instanceof Battery) {
			Battery battery = (Battery) object;
			invalidateData(battery);
			adapter.notifyDataSetChanged() ;
		}
	}


	@Override
	public void leftImageOnClick() {
		// Stops monitoring before finishing the screen.
		monitorParamDialog.stopMonitor() ;
		finish() ;
	}

	@Override
	public void rightImageOnClick() {
		showOrganizationMonitorTimeDialog() ;
	}

	@Override
	public void onSelected(OrganizationEntity organizationEntity, String lastTime, String intervalTime) {
		// The new duration and interval are stored first, then monitoring is stopped and restarted
		// below so that they take effect. An offline vehicle is still selected and only triggers a
		// warning; a null selection keeps the current vehicle.
		monitorParamDialog.setTimeSpan(lastTime);
		monitorParamDialog.setInterval(intervalTime);
		monitorParamDialog.stopMonitor();
		if (organizationEntity != null) {
			if (!CommonUtil.checkVehicleStatus(organizationEntity.getStatus())) {
				Helper.showMsg(context, R.string.vehicle_not_online);
			}
			selectedVehicle = organizationEntity;
		}
		updateNavigationSubtitle();
		monitorParamDialog.startMonitor();
	}

	@Override
	protected void onDestroy() {
		// Releases the dialog before the base class tears down the activity.
		monitorParamDialog.onDestory();
		super.onDestroy();
	}
	
	@Override
	public String getMsgForMonitor(String timeSpan, String intervals) {
		// The request text is built from the battery CAN command flag, the selected vehicle's id,
		// and the chosen duration and interval.
		return getMsg(CanId.CMD_BATTERY.getFlag(), selectedVehicle.getId(), timeSpan, intervals);
	}

	@Override
	public Context getDialogContext() {
		return this;
	}

	@Override
	protected void updateNavigationSubtitle() {
		String licensePlate = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
		// For example, a duration of 10 and an interval of 5 give "时长:10分钟 间隔:5秒", which is shown
		// together with the vehicle plate.
		String condition = "时长:" + monitorParamDialog.getTimeSpan() + "分钟 " + "间隔:" + monitorParamDialog.getInterval() + "秒";
		CommonUtil.updateNavigationSubtitle(navigation, licensePlate, condition);
		
	}

	@Override
	public void updateSubtitle() {
		// Exposes the protected subtitle refresh through MonitorInterface.
		updateNavigationSubtitle();
	}
}
