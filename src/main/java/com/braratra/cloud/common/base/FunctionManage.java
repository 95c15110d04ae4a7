/*
 * Keeps a per-user list of app function entries as Gson JSON in a preference-style XML store, plus
 * a version marker that init compares against VERSION to wipe stale data. getFunctionList reads
 * the stored list and merges in any built-in default entries that are missing. It then pads the
 * list with blank entries to a multiple of three, sorts it, writes it back and returns it. update
 * bumps one entry's use count in the stored list. The accessor is created lazily from the
 * application context, and getAll refreshes a static in-memory copy that clean empties.
 */
package com.braratra.cloud.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.SimpleXmlAccessor;
import com.braratra.cloud.entity.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 功能列表缓存数据
 */
public class FunctionManage extends BaseSharedPreferences {
	/**
	 * On its own this is the key of the stored version marker; with the current user name appended
	 * it is the key of that user's JSON list.
	 */
	public static final String KEY_FUNCTION = "FUNCTION";
	private static final String FILE_NAME = "FUNCTION";
	private static SimpleXmlAccessor accessor;
	/**
	 * Compared with the stored marker in init; changing this value makes the next init wipe the
	 * cached lists.
	 */
	private static final String VERSION = "2.0";
	private static List<Function> functionList = new ArrayList<>();
	private static Gson gson = new Gson();
	/**
	 * 版本检测，不兼容则清空缓存数据
	 */
	public static void init() {
		String version = getAccessor().getString(KEY_FUNCTION);
		// A missing marker means nothing was versioned yet, so the marker is written and stored
		// lists are kept.
		if (TextUtils.isEmpty(version)) {
			getAccessor().putString(KEY_FUNCTION, VERSION);
		} else {
			if(!version.equals(VERSION)) {
				// clean wipes the store through removeAll, so the current version is written back
				// right after.
				clean();
				getAccessor().putString(KEY_FUNCTION, VERSION);
			}
		}
	}
	
	@Override
	protected String getVersion() {
		return VERSION;
	}

	@Override
	protected String getName() {
		return null;
	}
	
	/**
	 * Creates the accessor over the FILE_NAME store on first call, using the application context;
	 * every read and write in this class goes through it.
	 */
	public static SimpleXmlAccessor getAccessor() {
		if (accessor == null) {
			accessor = new SimpleXmlAccessor(CloudApplication.getAppContext(), FILE_NAME, Context.MODE_APPEND);
		}
		return accessor;
	}

	/**
	 * 清空缓存数据
	 */
	public static void clean() {
		getAccessor().removeAll();
		if(functionList != null && functionList.size() > 0) {
			functionList.clear();
		}
	}

	/**
	 * 保存功能列表
	 */
	public static void save(List<Function> functionList){
		// The key includes the current user name, so each account keeps its own list; blank
		// padding entries are saved along with real ones.
		getAccessor().putString(KEY_FUNCTION + CacheManage.getUserName(), gson.toJson(functionList));
	}

	public static String get() {
		return getAccessor().getString(KEY_FUNCTION + CacheManage.getUserName());
	}

	public static List<Function> getAll() {
		// Overwrites the static cache with whatever Gson parses; when nothing usable is stored the
		// result can be null, which getFunctionList and update both check.
		functionList = gson.fromJson(get(), new TypeToken<List<Function>>(){}.getType());
		return functionList;
	}

	public static List<Function> getFunctionList() {
		List<Function> oldFuncList = getAll();
		// Keyed by activity name, so a stored entry and a default with the same name collapse to
		// one, and the stored one, with its accumulated use count, is kept.
		HashMap<String, Function> newFuncMap = new HashMap<>();

		if(oldFuncList != null) {
			for(Function func : oldFuncList) {
				// Entries without an id are the blank padding from an earlier call; skipping them
				// stops padding from piling up across calls.
				if(!TextUtils.isEmpty(func.getId())){
					newFuncMap.put(func.getActivityName(), func);
				}
			}
		}
		if(!newFuncMap.containsKey(getMaintenanceVehicleAnalysisActivity().getActivityName())){ // 单车分析
			newFuncMap.put(getMaintenanceVehicleAnalysisActivity().getActivityName(), getMaintenanceVehicleAnalysisActivity());
		}
		
		if(!newFuncMap.containsKey(getMonitorMapTrackActivity().getActivityName())){ // 车辆轨迹
			newFuncMap.put(getMonitorMapTrackActivity().getActivityName(), getMonitorMapTrackActivity());
		}
		
		if(!newFuncMap.containsKey(getMapActivity().getActivityName())){ // 轨迹回放
			newFuncMap.put(getMapActivity().getActivityName(), getMapActivity());
		}
		if(!newFuncMap.containsKey(getDashBoardActivity().getActivityName())){ // 仪表盘监控
			newFuncMap.put(getDashBoardActivity().getActivityName(), getDashBoardActivity());
		}
		if(!newFuncMap.containsKey(getLineTrafficActivity().getActivityName())){ // 线路监控
			newFuncMap.put(getLineTrafficActivity().getActivityName(), getLineTrafficActivity());
		}

		// The asset entry is added only for this one account name; for other users it appears only
		// if it was already stored.
		if("sample_admin".equals(CacheManage.getUserName())) { // 仅下面这个账号需要添加
			if (!newFuncMap.containsKey(getAssetActivity().getActivityName())) { // 资产
				newFuncMap.put(getAssetActivity().getActivityName(), getAssetActivity());
			}
		}
		
		if(!newFuncMap.containsKey(getTodayActivity().getActivityName())){ // 今日报表
			newFuncMap.put(getTodayActivity().getActivityName(), getTodayActivity());
		}
		
		// HashMap iteration order is unspecified, so this order means nothing until the sort
		// below.
		List<Function> functionList = new ArrayList<>();
		for (String FunctionName : newFuncMap.keySet()) {
			functionList.add(newFuncMap.get(FunctionName));
		}

		// Pads up to the next multiple of three: 7 entries give 7 % 3 = 1, so 3 - 1 = 2 blanks and
		// 9 in all; 6 entries give 0 blanks.
		int empNum = functionList.size() % 3 != 0 ? 3 - functionList.size() % 3 : 0;
		for(int i = 0; i < empNum; i++) {
			functionList.add(getEmptyActivity());
		}
		
		// Uses Function's own compareTo, which also decides where the blank entries land.
		Collections.sort(functionList); // 排序
		
		save(functionList); // 缓存
		return functionList;
	}

	public static void update(Function func) {
		List<Function> functionList = getAll();
		if(functionList != null) {
			for (int i = 0; i < functionList.size(); i++) {
				Function function = functionList.get(i);
				// Matches on a non-empty id, so blank padding entries are never bumped; only the
				// first match is incremented, and a func with a null id matches nothing.
				if (!TextUtils.isEmpty(function.getId()) && function.getId().equals(func.getId())) {
					function.setUseTimes(function.getUseTimes() + 1);
					functionList.set(i, function);
					break;
				}
			}
			// The list is saved even when no id matched, unchanged in that case.
			save(functionList);
		}
	}

	/**
	 * Each default builder returns a new object with a fixed id from 0 to 6 and a seed use count;
	 * getFunctionList adds one only when no stored entry has the same activity name.
	 */
	public static Function getMaintenanceVehicleAnalysisActivity() {
		Function function = new Function();
		function.setId("0");
		function.setActivityName("com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.single_vehicle_analysis));
		function.setImageName("icon_single_vehicle_analysis");
		function.setUseTimes(5);
		return function;
	}
	public static Function getMonitorMapTrackActivity() {
		Function function = new Function();
		function.setId("1");
		function.setActivityName("com.braratra.cloud.maintenance.ui.MonitorMapTrackActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.vehicle_track));
		function.setImageName("icon_track");
		function.setUseTimes(4);
		return function;
	}
	public static Function getMapActivity() {
		Function function = new Function();
		function.setId("2");
		function.setActivityName("com.braratra.cloud.maintenance.ui.MapActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.track_review));
		function.setImageName("icon_review");
		function.setUseTimes(3);
		return function;
	}
	public static Function getDashBoardActivity() {
		Function function = new Function();
		function.setId("3");
		function.setActivityName("com.braratra.cloud.maintenance.ui.DashBoardActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.dashboard_monitor));
		function.setImageName("icon_dashboard");
		function.setUseTimes(2);
		return function;
	}
	public static Function getLineTrafficActivity() {
		Function function = new Function();
		function.setId("4");
		function.setActivityName("com.braratra.cloud.maintenance.ui.LineTrafficActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.traffic_monitor));
		function.setImageName("ic_traffic");
		function.setUseTimes(1);
		return function;
	}
	public static Function getAssetActivity() {
		Function function = new Function();
		function.setId("5");
		// This entry uses the same intent action string as both activity name and action, so that
		// string is its map key in getFunctionList.
		function.setActivityName("hns.intent.asset.LOGIN");
		function.setAction("hns.intent.asset.LOGIN");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.bus_asset));
		function.setImageName("ic_asset");
		function.setUseTimes(9999999);
		return function;
	}
	
	public static Function getTodayActivity() {
		Function function = new Function();
		function.setId("6");
		function.setActivityName("com.braratra.cloud.main.ui.TodayReportActivity");
		function.setFunctionName(CommonUtil.getResourceString(CloudApplication.getAppContext(), R.string.today_report));
		function.setImageName("icon_time");
		function.setUseTimes(11000000);
		return function;
	}
	
	/**
	 * Blank filler with no id: getFunctionList drops it on the next reload and update never
	 * matches it.
	 */
	public static Function getEmptyActivity() {
		Function function = new Function();
		function.setUseTimes(0);
		return function;
	}
}
