/*
 * Keeps the app's server addresses in a preference-style XML store and turns them into request
 * URLs. init reads the bundled server.xml asset through getServers and readXml. It then takes the
 * first server block and writes its platform, websocket, update, behavior, alarm, organ and
 * hikvision addresses into the store, with index 0. Every URL getter appends a fixed relative path
 * to the stored platform base from getServer, so init or setServer must run before any of them.
 * getDownloadLatestVersionFile rewrites that base into a download base instead of appending a
 * path.
 */
package com.braratra.cloud.common.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.braratra.cloud.common.entity.Server;
import com.braratra.cloud.common.utils.SimpleXmlAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务器地址缓存数据
 */
public class ServerManage extends BaseSharedPreferences {
	/**
	 * Keys of the stored values; each setter and getter pair below reads and writes exactly one of
	 * them.
	 */
	public static final String KEY_ALARM = "alarm";
	public static final String KEY_BEHAVIOR = "behavior";
	public static final String KEY_UPDATE = "update";
	/**
	 * Holds the position of the chosen server entry; init sets it to 0.
	 */
	public static final String KEY_INDEX = "index";
	public static final String KEY_SERVER = "server";
	public static final String KEY_WS = "ws";
	public static final String KEY_HK = "hihvision";
	public static final String KEY_ORGAN = "organ";
	
	private static final String FILE_NAME = "Server";
	private static SimpleXmlAccessor accessor = null;
	/**
	 * Unlike the other members this is an instance field, so it is reachable only through
	 * getVersion on an instance.
	 */
	private final String VERSION = "1.0";
	private static Gson gson = new Gson();
	/**
	 * Created lazily on first use with the application context and the FILE_NAME store; every
	 * setter, getter and clean in this class go through this one instance.
	 */
	private static SimpleXmlAccessor getAccessor() {
		if (accessor == null) {
			accessor = new SimpleXmlAccessor(CloudApplication.getAppContext(), FILE_NAME, Context.MODE_APPEND);
		}
		return accessor;
	}

	/**
	 * 清空缓存数据
	 */
	public static void clean() {
		// After this the URL getters have no base until init or setServer runs again.
		getAccessor().removeAll();
	}
	@Override
	protected String getVersion() {
		return VERSION;
	}

	@Override
	protected String getName() {
		return FILE_NAME;
	}
	
	public static void setServer(String server) { 
		// Replaces the base that every relative-path URL getter below builds on; the other setters
		// affect only their own key.
		getAccessor().putString(KEY_SERVER, server);
	}
	
	public static String getServer() { 
		// Returns the base exactly as saved; the relative paths below have no leading slash, so
		// the base must end with one to form a valid URL.
		String str = getAccessor().getString(KEY_SERVER); 
		return str; 
	}
	
	public static void setWs(String server) { 
		getAccessor().putString(KEY_WS, server);
	}
	
	public static String getWs() { 
		return getAccessor().getString(KEY_WS); 
	}
	
	public static void setIndex(int index) {
		getAccessor().putInt(KEY_INDEX, index);
	}
	public static int getIndex() { 
		// Reads the int saved by setIndex; the value when none was saved depends on the accessor.
		return getAccessor().getInt(KEY_INDEX); 
	}
	
	public static void setUpdateServer(String server) {
		getAccessor().putString(KEY_UPDATE, server);
	}
	public static String getUpdateServer() {
		return getAccessor().getString(KEY_UPDATE);
	}
	
	public static void setBehaviorServer(String server) {
		getAccessor().putString(KEY_BEHAVIOR, server);
	}
	public static String getBehaviorServer() {
		return getAccessor().getString(KEY_BEHAVIOR);
	}
	
	public static void setAlarmServer(String server) {
		getAccessor().putString(KEY_ALARM, server);
	}
	
	public static String getAlarmServer() { 
		String str = getAccessor().getString(KEY_ALARM); 
		return str; 
	}
	
	public static void setOrganServer(String server) {
		getAccessor().putString(KEY_ORGAN, server);
	}
	
	public static String getOrganServer() { 
		String str = getAccessor().getString(KEY_ORGAN); 
		return str; 
	}
	
	public static String getHihvisionServer() {
		String str = getAccessor().getString(KEY_HK);
		return str;
	}
	
	public static void setHihvisionServer(String server) {
		getAccessor().putString(KEY_HK, server);
	}
	/**
	 * 登陆
	 *
	 * @return
	 */
	public static String getLogin() {
		// Plain string concatenation: a base ending in a slash gives base plus path, and if no
		// base was stored Java renders it as the text null in front of the path.
		String url = getServer() + "phoneLogon/phLogin.htm";
		return url;
	}

	/**
	 * 个人车组织结构
	 *
	 * @return
	 */
	public static String getOrganTree() {
		String url = getServer() + "phoneOrgan/getRefrashedLeftOrgTreeNew01.htm";
		return url;
	}

	/**
	 * 总体状况
	 */
	public static String getComprehensiveLevel() {
		String url = getServer() + "phoneHomeTransit/getOverviewChart.htm";
		return url;
	}

	/**
	 * 企业基本情况信息
	 */
	public static String getBasicInfo() {
		String url = getServer() + "phoneHomeTransit/initTotallyStatus.htm";
		return url;
	}

	/**
	 * 待办事项预警
	 */
	public static String getTodo() {
		String url = getServer() + "phoneHomeTransit/loadSchedule.htm";
		return url;
	}

	/**
	 * 车辆故障列表
	 */
	public static String getFaultVehicleList() {
		String url = getServer() + "phoneMaintFaults/getMaintenanceRTFaultsForMobile.htm";
		return url;
	}
	/**
	 * 车辆故障列表详情
	 */
	public static String getFaultVehicleDetailt() {
		String url = getServer() + "phoneMaintFaults/getFaultsDetailForMobile.htm";
		return url;
	}

	/**
	 * 驾驶行为动态监控列表
	 */
	public static String getDriverBehaviorList() {
		String url = getServer() + "phoneDrivingBhv/getDrivingBhvListForMobile.htm";
		return url;
	}
	/**
	 * 线路驾驶行为统计
	 * @return
	 */
	public static String getLineBehaviorStatisticsList() {
		String url = getServer() + "phoneDrivingBhv/getDrivingBhvStatisList.htm";
		return url;
	}
	/**
	 * 车辆驾驶行为统计
	 * @return
	 */
	public static String getCarBehaviorStatisticsList() {
		String url = getServer() + "phoneDrivingBhv/getCarDrivingBhvStatis.htm";
		return url;
	}
	/**
	 * 行为监控公共数据
	 * @return
	 */
	public static String getCodeDesc() {
		String url = getServer() + "phoneCodeDsc/getCodeDscInfoByClassify.htm";
		return url;
	}
	/**
	 * 确认处理驾驶行为
	 * 确认处理
	 */
	public static String dealBehavior() {
		// Like the other getters this only builds a URL; the handling itself is a request made by
		// the caller.
		String url = getServer() + "phoneDrivingBhv/handleDrivingInfo.htm";
		return url;
	}

	/**
	 * 车辆超速列表
	 */
	public static String getOverSpeedList() {
		String url = getServer() + "phoneOverSpeed/getOverspeedPage.htm";
		return url;
	}

	/**
	 * 车辆超期保养列表
	 */
	public static String getMaintenanceExpireList() {
		String url = getServer() + "phoneCarMaint/getMaintenancePlanPage.htm";
		return url;
	}

	/**
	 * 车辆多维度分析--基本信息
	 */
	public static String getVehicleInfo() {
		String url = getServer() + "phoneBaseCarInfo/getCarInfoByCarId.htm";
		return url;
	}
	/**
	 * 车辆能耗分析--综合能耗指标
	 */
	public static String getVehicleEnergy() {
		String url = getServer() + "phoneCarEnergy/getCarAnaEnerIdx.htm";
		return url;
	}
	/**
	 * 车辆能耗分析--车辆能耗变化趋势
	 */
	public static String getVehicleEnergyTrend() {
		String url = getServer() + "phoneCarEnergy/getCarAnaEnerTrend.htm";
		return url;
	}

	/**
	 * 车辆能耗分析--车辆能耗排名
	 */
	public static String getVehicleEnergyRank() {
		String url = getServer() + "phoneCarEnergy/getSoloCarEnergyRank.htm";
		return url;
	}
	/**
	 * 车辆能耗分析--能耗排行-- 分页详情
	 */
	public static String getVehicleEnergyRankList() {
		String url = getServer() + "phoneCarEnergy/getCarEnergy.htm";
		return url;
	}
	/**
	 * 车辆能耗分析--能耗排行TOP5
	 */
	public static String getVehicleEnergyTopFive() {
		String url = getServer() + "phoneCarEnergy/searchCarEnergyForFive.htm";
		return url;
	}

	/**
	 * 车辆维保/故障分析--车辆故障变化趋势
	 */
	public static String getVehicleFaultTrend() {
		String url = getServer() + "phoneMaintFaults/maintFaultTendency.htm";
		return url;
	}
	/**
	 * 车辆维保/故障分析--车辆故障排名
	 */
	public static String getVehicleFaultTypeRank() {
		String url = getServer() + "phoneMaintFaults/getFaultTypeRanking.htm";
		return url;
	}
	/**
	 * 车辆维保/故障分析--车辆基本维保信息
	 */
	public static String getVehicleMaintenanceInfo() {
		String url = getServer() + "phoneCarMaint/getSoloMaintenanceInfo.htm";
		return url;
	}
	/**
	 * 车辆维保/故障分析--车辆历史维保记录
	 */
	public static String getVehicleMaintenanceRecord() {
		String url = getServer() + "phoneCarMaint/getMaintenanceRecord.htm";
		return url;
	}
	/**
	 * 车辆维保/故障分析--车辆不安全趋势
	 */
	public static String getUnsafeBehaviorTrend() {
		String url = getServer() + "phoneDrivingBhv/getUnfaseBhvTrend.htm";
		return url;
	}

	/**
	 * 车辆维保/故障分析--车辆不安全驾驶行为排名
	 */
	public static String getUnsafeBehaviorTypeRank() {
		String url = getServer() + "phoneDrivingBhv/getUnfaseBhvTypeRank.htm";
		return url;
	}
	/**
	 * 线路运营状况
	 */
	public static String getRunInfo() {
		String url = getServer() + "phoneLineEnergy/getOperationInfo.htm";
		return url;
	}
	public static String getMileageTrend() {
		String url = getServer() + "phoneLineEnergy/getMileTendency.htm";
		return url;
	}

	/**
	 * 里程排名--分页
	 * @return
	 */
	public static String getMileageRankList() {
		String url = getServer() + "phoneLineEnergy/getLineMileList.htm";
		return url;
	}

	/**
	 * 里程排名--top5
	 * @return
	 */
	public static String getMileageTopFive() {
		String url = getServer() + "phoneLineEnergy/getLineMileListForFive.htm";
		return url;
	}

	/**
	 * 司机能耗排名
	 * @return
	 */
	public static String getDriverEnergyRankList() {
		String url = getServer() + "phoneDriverEnergy/getDriverEnergyRanking.htm";
		return url;
	}
	/**
	 * 司机能耗top5
	 * @return
	 */
	public static String getDriverEnergyTopFive() {
		String url = getServer() + "phoneDriverEnergy/getDriverEnergyRankingForFive.htm";
		return url;
	}
	/**
	 * 能耗费用分析
	 * @return
	 */
	public static String getEnergyCostAnalysis() {
		String url = getServer() + "phoneLineEnergy/getEnergyCostTendency.htm";
		return url;
	}
	/**
	 * 能耗费用详情
	 * @return
	 */
	public static String getEnergyCostList() {
		String url = getServer() + "phoneLineEnergy/getEnergyCostList.htm";
		return url;
	}
	/**
	 * 能耗特征值模型分析
	 * @return
	 */
	public static String getEnergyFeatureModelAyalysis() {
		String url = getServer() + "phoneLineEnergy/getEnergyStatusInfo.htm";
		return url;
	}
	/**
	 * 能耗特征分析
	 * @return
	 */
	public static String getEnergyFeatureInfo() {
		String url = getServer() + "phoneLineEnergy/getEnergyStatusConclude.htm";
		return url;
	}
	/**
	 * 驾驶行为分析
	 * @return
	 */
	public static String getEnergyFeatureChangeReason() {
		String url = getServer() + "phoneLineEnergy/getEnergyRiseDrivingBhv.htm";
		return url;
	}
	/**
	 * 驾驶行为规范调整提示
	 * @return
	 */
	public static String getAdjustDriverBehavior() {
		String url = getServer() + "phoneLineEnergy/getEnerAdviceBhv.htm";
		return url;
	}
	/**
	 * 故障统计分析
	 * @return
	 */
	public static String getFaultStatistics() {
		String url = getServer() + "phoneMaintFaults/getFaultSummery.htm";
		return url;
	}
	/**
	 * 车辆故障排名
	 * @return
	 */
	public static String getVehicleFaultRank() {
		String url = getServer() + "phoneMaintFaults/getVehicleFaultsRanking.htm";
		return url;
	}
	/**
	 * 车辆故障排名top5
	 * @return
	 */
	public static String getVehicleFaultTopFive() {
		String url = getServer() + "phoneMaintFaults/getVehicleFaultsRankingForFive.htm";
		return url;
	}
	/**
	 * 不安全驾驶行为统计分析
	 * @return
	 */
	public static String getUnsafeBehavioirStatistics() {
		String url = getServer() + "phoneMaintFaults/getUnsafeBhvSummery.htm";
		return url;
	}
	/**
	 * 驾驶员不安全驾驶行为排名
	 * @return
	 */
	public static String getDriverUnsafeBehaviorRank() {
		String url = getServer() + "phoneMaintFaults/getDriverUnsafeRanking.htm";
		return url;
	}
	/**
	 * 驾驶员不安全驾驶行为排名TOP5
	 * @return
	 */
	public static String getDriverUnsafeBehaviorTopFivek() {
		String url = getServer() + "phoneMaintFaults/getDriverUnsafeRankingForFive.htm";
		return url;
	}
	/**
	 * 最近一次检测报告--顶部
	 * @return
	 */
	public static String getLastExaminReport() {
		String url = getServer() + "phoneCarMaint/getLastExaminReport.htm";
		return url;
	}
	/**
	 * 最近一次检测报告--最新检测
	 * @return
	 */
	public static String getLastExaminReportDetail() {
		String url = getServer() + "phoneCarMaint/getExaminReportDetail.htm";
		return url;
	}
	/**
	 * 最近一次检测报告--维保保养计划
	 * @return
	 */
	public static String getLastMaintenancePlan() {
		String url = getServer() + "phoneCarMaint/getMaintenancePlanList.htm";
		return url;
	}

    /**
     * 车辆地图追踪--追踪
     * @return
     */
    public static String getCarLocation(){
        String url = getServer() + "phoneOperationManage/getRealTimeTrafficStatus.htm";
        return url;
    }

    /**
     * 车辆轨迹--轨迹
     * @return
     */
    public static String getDrvTraj(){
        String url = getServer() + "phoneDriveRecord/getDriveTrajInfo.htm";
        return url;
    }

    /**
     * 车辆当前状态--轨迹
     * @return
     */
    public static String getLastTraj(){
        String url = getServer() + "phoneDriveRecord/getLastTrajInfo.htm";
        return url;
    }

	/**
	 * 修改密码
	 * @return
	 */
	public static String getChangePwd(){
		String url = getServer() + "phoneLogon/getModifyPassWordForMobile.htm";
		return url;
	}

	//驾驶记录
	public static String getDrivingRecordIndex(){
		String url = getServer() + "phoneMotionStatus/getDrivingRecordAnalysis.htm";
		return url;
	}
	public static String getDrivingRecordTrend(){
		String url = getServer() + "phoneMotionStatus/getRecordAnalysisChart.htm";
		return url;
	}

	//参数申请
	public static String getLoadFileRcd(){
		String url = getServer() + "phoneEngineManage/getLoadFileRcd.htm";
		return url;
	}

	//参数下载
	public static String getLoadFiles(){
		String url = getServer() + "phoneEngineManage/getLoadFiles.htm";
		return url;
	}

	//参数解析
	public static String getLoadFilesSt(){
		String url = getServer() + "phoneEngineManage/getLoadFileSt.htm";
		return url;
	}

	//引擎运行状态
	public static String getEngineRunStatusList(){
		String url = getServer() + "phoneEngineManage/getEngineRunStatusList.htm";
		return url;
	}

	//推送设置  获取已经设置的数据
	public static String getNotificationSettingInfo(){
		String url = getServer() + "phoneMsg/getPushMsgSetting.htm";
		return url;
	}
	//推送设置  修改设置
	public static String getUpdateNotificationSetting(){
		String url = getServer() + "phoneMsg/updatePushMsgSetting.htm";
		return url;
	}
	//推送设置  更新用户唯一识别号
	public static String getUpdateUserToken(){
		String url = getServer() + "phoneMsg/updateUserToken.htm";
		return url;
	}
	public static String getUserTags(){
		String url = getServer() + "phoneMsg/getTagByUser.htm";
		return url;
	}

	//  流量  三个月流量
	public static String getDataReportInfo(){
		String url = getServer() + "phoneDataReport/getDataReportInfo.htm";
		return url;
	}
	// 流量  所有车辆流量 排序
	public static String getDataHistoryReport(){
		String url = getServer() + "phoneDataReport/getDataHistoryReport.htm";
		return url;
	}
	//流量  单辆车流量
	public static String getLineDataReport(){
		String url = getServer() + "phoneDataReport/getLineDataReport.htm";
		return url;
	}

	public static String getLineFaultDataReport(){
		String url = getServer() + "phoneDataReport/getLineFaultData.htm";
		return url;
	}

	public static String getLineBhvData(){
		String url = getServer() + "phoneDataReport/getLineBhvData.htm";
		return url;
	}

	public static String getLineEnergyData(){
		String url = getServer() + "phoneDataReport/getLineEnergyData.htm";
		return url;
	}

	//获取更新app的地址
	public static String getVersionInfo() {
		String url = getServer() + "phoneSetupInfo/checkVersion.htm";
		return url;
	}

	//获取是否自动推送
	public static String getPushMsgSwitch() {
		String url = getServer() + "phoneAlarmPushSetting/getPushMsgSwitch.htm";
		return url;
	}

	//设置是否自动推送
	public static String setPushMsgSwitch() {
		// Despite the set prefix, this only returns a URL and stores nothing; the same holds for
		// the other set* URL getters below.
		String url = getServer() + "phoneAlarmPushSetting/setPushMsgSwitch.htm";
		return url;
	}

	//获取驾驶行为推送设置
	public static String searchAlarmUnsafeSetting() {
		String url = getServer() + "phoneAlarmPushSetting/searchAlarmUnsafeSetting.htm";
		return url;
	}

	//获取故障推送设置
	public static String searchAlarmMftGradeSetting() {
		String url = getServer() + "phoneAlarmPushSetting/searchAlarmMftGradeSetting.htm";
		return url;
	}

	//获取超速推送设置
	public static String searchAlarmSpeedSetting() {
		String url = getServer() + "phoneAlarmPushSetting/searchAlarmSpeedSetting.htm";
		return url;
	}

	//设置驾驶行为推送设置
	public static String setAlarmUnsafe() {
		String url = getServer() + "phoneAlarmPushSetting/setAlarmUnsafe.htm";
		return url;
	}

	//设置故障推送
	public static String setAlarmMftGrade() {
		String url = getServer() + "phoneAlarmPushSetting/setAlarmMftGrade.htm";
		return url;
	}

	//设置超速推送
	public static String setAlarmSpeed() {
		String url = getServer() + "phoneAlarmPushSetting/setAlarmSpeed.htm";
		return url;
	}

	//获取时段推送
	public static String searchAlarmTimeSetting() {
		String url = getServer() + "phoneAlarmPushSetting/searchAlarmTimeSetting.htm";
		return url;
	}

	//设置时段推送
	public static String setAlarmTime() {
		String url = getServer() + "phoneAlarmPushSetting/setAlarmTime.htm";
		return url;
	}

	//自动更新
	public static String getDownloadLatestVersionFile() {
		// Starts from the platform base itself, not base plus path; the rewrite below runs only
		// for a non-empty base containing can/api/.
		String url = getServer();
		if(!TextUtils.isEmpty(url) && url.contains("can/api/")) {
			// Example: a base ending in .../can/api/ becomes .../can_app/; replace changes every
			// occurrence in the string.
			url = url.replace("can/api/", "can_app/");

			// The host is swapped only when the base contains that exact prefix; other hosts keep
			// their own host with the can_app/ path.
			if(url.contains("https://www.fleetcloud.example")){
				url = url.replace("https://www.fleetcloud.example", "https://www.fleetdownload.example");
			}
		}
		// With no match the platform base is returned unchanged, which may be empty or null.
		return url;
	}

	//车辆显示样式
	public static String getVehicleShowStyle() {
		String url = getServer() + "phoneSysCorpInfo/getCarShowStyle.htm";
		return url;
	}

	/**
	 * Throws IOException when the asset cannot be opened; with an empty list nothing is written
	 * and previously stored values stay.
	 */
	public static void init(Context context) throws IOException {
		List<Server> servers = getServers(context);
		if (servers != null && servers.size() > 0) {
			// Only the first parsed server, in file order, is used; later entries are ignored
			// here.
			Server server = servers.get(0);
			setIndex(0);
			setWs(server.getWebSocket());
			setServer(server.getPlatform());
			setUpdateServer(server.getUpdate());
			setBehaviorServer(server.getBehavior());
			setAlarmServer(server.getAlarm());
			setOrganServer(server.getOrgan());
			// The value parsed from the hikvision child tag is stored under KEY_HK.
			setHihvisionServer(server.getHikvision());
		}
	}

	public static List<Server> getServers(Context context) throws IOException {
		List<Server> servers = new ArrayList<>();
		// AssetManager.open throws rather than returning null when server.xml is missing, so the
		// error reaches the caller of init.
		InputStream is = context.getAssets().open("server.xml");
		if (is != null) {
			servers = readXml(is);
		}
		return servers;
	}

	/**
	 * Pull-parses server.xml: a server start tag opens a new Server, known child tags fill its
	 * fields from their text, and the server end tag adds it to the list.
	 */
	private static List<Server> readXml(InputStream is) {
		List<Server> servers = new ArrayList<Server>();
		Server server = null;
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(is,"UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:

						if ("server".equals(xpp.getName())) {
							server = new Server();
							// Attributes are read by position, not by name, so the file must list
							// index, version, name and desc in that order; a non-numeric first
							// attribute throws and ends parsing.
							server.setIndex(Integer.parseInt(xpp.getAttributeValue(0)));
							server.setVersion(xpp.getAttributeValue(1));
							server.setName(xpp.getAttributeValue(2));
							server.setDesc(xpp.getAttributeValue(3));
						} else if ("webSocket".equals(xpp.getName())) {
							// Steps to the text event inside the child tag so getText returns its
							// content, and the loop's own next() then moves to that child's end
							// tag; an empty child puts the parser on its end tag here, where
							// getText returns null.
							xpp.next();
							server.setWebSocket(xpp.getText());
						} else if ("platform".equals(xpp.getName())) {
							xpp.next();
							server.setPlatform(xpp.getText());
						} else if ("update".equals(xpp.getName())) {
							xpp.next();
							server.setUpdate(xpp.getText());
						} else if ("behavior".equals(xpp.getName())) {
							xpp.next();
							server.setBehavior(xpp.getText());
						} else if ("alarm".equals(xpp.getName())) {
							xpp.next();
							server.setAlarm(xpp.getText());
						}else if ("organ".equals(xpp.getName())) {
							xpp.next();
							server.setOrgan(xpp.getText());
						}else if ("hikvision".equals(xpp.getName())) {
							xpp.next();
							server.setHikvision(xpp.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						// A server is added only when its closing tag is reached, so a block cut
						// off before it is dropped.
						if ("server".equals(xpp.getName())) {
							servers.add(server);
							server = null;
						}
						break;
					default:
						break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Any parse error, such as a child tag outside a server block while server is still
			// null, stops the loop, and the servers completed so far are returned.
			e.printStackTrace();
		}
		return servers;
	}
}
