/*
 * Holds one battery telemetry record as a serializable set of String fields, each with a plain
 * setter and getter that do no parsing, validation or defaulting, so every field starts as null. A
 * reflective helper finds a getter from its name string and returns its value, which lets callers
 * read fields chosen at run time. The static METHOD_MAP table pairs each Chinese display label
 * with a getter name that this helper can resolve. A separate static array holds twelve status
 * labels. Both tables are shared by all instances and, being static, are not part of the
 * serialized state.
 */
package com.braratra.cloud.entity;

import com.braratra.cloud.common.utils.Logger;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Every field is a String, including those that carry counts, voltages, temperatures, coordinates
 * and times, so a caller that needs a number must parse it and handle null or malformed text
 * itself.
 */
public class Battery implements Serializable {

	/**
	 * reservedField5 and the other fields without a note are stored and returned unchanged; only
	 * their own accessors touch them, and getObjectByMethodName can reach those accessors by name.
	 */
	private String reservedField5;

	private String generateTime; // 数据产生时间

	private String batteryBoxCount; // 电池箱个数

	private String actualEnergy; // 实际能量

	private String enduranceMile; // 续航里程

	private String lowestVoltageBoxNO; // 最低电压电池箱号

	private String highestTemperature; // 最高温度

	private String allowMoCurrent; // 允许放电电流

	private String organizationId;

	private String systemStatus;

	private String lowestTemperature;

	private String batterySysSerialNum;// 电池系统总串数

	private String batteryBoxLinkInfo; // 电池箱连接信息；1表示“连接”；0表示“断开”；

	// 高位在前，低位在后

	private String averageBatteryVoltage; // 平均电压

	private String longitude;

	private String highestTemperatureBoxNO; // 最高温度电池箱号

	private String highestVoltageInboxLocation; // 最高电压电池箱内位置

	private String recordJournalNo;

	private String highestBatteryVoltage; // 电池单体最高电压

	private String modularParallConNum; // 模组并联连接数量

	private String batteryManageSysLife; // 电池管理LIFE

	/**
	 * recordTime and generateTime are separate fields with no link in this class, so setting one
	 * never changes the other.
	 */
	private String recordTime;

	private String highestVoltageBoxNO;// 最高电压电池箱号

	/**
	 * chargeDisCharCurrent and totalElectricCurrent are independent fields; the charge/discharge
	 * current row in METHOD_MAP reads getTotalElectricCurrent, not this field's getter.
	 */
	private String chargeDisCharCurrent; // 充放电电流

	private String ignitionSwitch; // 点火开关状态

	private String gpsSpeed;

	private String equipmentCode; // 设备编码

	private String totalElectricCurrent; // 总电流

	private String lowestTemperatureBoxNO; // 最低温度电池箱号

	private String latitude;

	private String allowChargeTermVolate; // 允许充电终止电压

	private String soc;

	private String allowTempt; // 允许最高温度

	private String carId;

	private String lineCode;

	private String lowestBatteryVoltage; // 电池单体最低电压

	private String allowMoVolate;// 允许放电截止电压

	private String carType;

	private String id;

	private String licensePlateNo;

	private String lowestVoltageInboxLocation; // 最低电压电池箱内位置

	private String lowestTemperatureInboxLocation; // 最低温度电池箱内位置

	private String pecHeatingSt; // 整车预加热状态

	private String speedOfAMotorVehicle;

	private String tableName;

	private String driverId;

	private String hightestTemperatureInboxLocation; // 最高温度电池箱内位置

	private String totalVoltage; // 总电压

	private String lineId;

	private String batteryManageSysCode; // 电池管理系统编号

	private String averageBatteryTemperature; // 平均温度

	/**
	 * The box temperature list is kept as one String rather than a collection, so splitting it
	 * into per-box values is left to callers.
	 */
	private String bteryTept; // 电池箱温度列表

	/**
	 * Because the status is held as text, callers must decode the status bits described below;
	 * this class stores the string without checking its length or characters.
	 */
	private String batteryStatus; // 电池系统状态;

	// 8个状态位采用BCD编码，从高位依次表示电池组充放电状态、绝缘故障状态、冷却系统故障状态、加热系统故障状态、预留位、预留位、预留位、预留位。
	// 每位高电平表示异常 01(异常)或00(正常)；

	private String highestBoxTept;

	private String modularSeriesConNum; // 模组串联数量

	private String totalMile; // 总里程

	private String batteryManagerSysContrlUnitCount; // BMS从控单元个数

	private String companyId;

	private String ratedEnergy; // 额定能量

	private String offSet;

	/**
	 * Each setter assigns its argument directly, so null, empty or non-numeric text is kept as
	 * given and later returned by the matching getter.
	 */
	public void setReservedField5(String reservedField5) {
		this.reservedField5 = reservedField5;
	}

	public void setGenerateTime(String generateTime) {
		this.generateTime = generateTime;
	}

	public void setBatteryBoxCount(String batteryBoxCount) {
		this.batteryBoxCount = batteryBoxCount;
	}

	public void setActualEnergy(String actualEnergy) {
		this.actualEnergy = actualEnergy;
	}

	public void setEnduranceMile(String enduranceMile) {
		this.enduranceMile = enduranceMile;
	}

	public void setLowestVoltageBoxNO(String lowestVoltageBoxNO) {
		this.lowestVoltageBoxNO = lowestVoltageBoxNO;
	}

	public void setHighestTemperature(String highestTemperature) {
		this.highestTemperature = highestTemperature;
	}

	public void setAllowMoCurrent(String allowMoCurrent) {
		this.allowMoCurrent = allowMoCurrent;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public void setSystemStatus(String systemStatus) {
		this.systemStatus = systemStatus;
	}

	public void setLowestTemperature(String lowestTemperature) {
		this.lowestTemperature = lowestTemperature;
	}

	public void setBatterySysSerialNum(String batterySysSerialNum) {
		this.batterySysSerialNum = batterySysSerialNum;
	}

	public void setBatteryBoxLinkInfo(String batteryBoxLinkInfo) {
		this.batteryBoxLinkInfo = batteryBoxLinkInfo;
	}

	public void setAverageBatteryVoltage(String averageBatteryVoltage) {
		this.averageBatteryVoltage = averageBatteryVoltage;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setHighestTemperatureBoxNO(String highestTemperatureBoxNO) {
		this.highestTemperatureBoxNO = highestTemperatureBoxNO;
	}

	public void setHighestVoltageInboxLocation(
			String highestVoltageInboxLocation) {
		this.highestVoltageInboxLocation = highestVoltageInboxLocation;
	}

	public void setRecordJournalNo(String recordJournalNo) {
		this.recordJournalNo = recordJournalNo;
	}

	public void setHighestBatteryVoltage(String highestBatteryVoltage) {
		this.highestBatteryVoltage = highestBatteryVoltage;
	}

	public void setModularParallConNum(String modularParallConNum) {
		this.modularParallConNum = modularParallConNum;
	}

	public void setBatteryManageSysLife(String batteryManageSysLife) {
		this.batteryManageSysLife = batteryManageSysLife;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setHighestVoltageBoxNO(String highestVoltageBoxNO) {
		this.highestVoltageBoxNO = highestVoltageBoxNO;
	}

	public void setChargeDisCharCurrent(String chargeDisCharCurrent) {
		this.chargeDisCharCurrent = chargeDisCharCurrent;
	}

	public void setIgnitionSwitch(String ignitionSwitch) {
		this.ignitionSwitch = ignitionSwitch;
	}

	public void setGpsSpeed(String gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	public void setEquipmentCode(String equipmentCode) {
		this.equipmentCode = equipmentCode;
	}

	public void setTotalElectricCurrent(String totalElectricCurrent) {
		this.totalElectricCurrent = totalElectricCurrent;
	}

	public void setLowestTemperatureBoxNO(String lowestTemperatureBoxNO) {
		this.lowestTemperatureBoxNO = lowestTemperatureBoxNO;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setAllowChargeTermVolate(String allowChargeTermVolate) {
		this.allowChargeTermVolate = allowChargeTermVolate;
	}

	public void setSoc(String soc) {
		this.soc = soc;
	}

	public void setAllowTempt(String allowTempt) {
		this.allowTempt = allowTempt;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public void setLowestBatteryVoltage(String lowestBatteryVoltage) {
		this.lowestBatteryVoltage = lowestBatteryVoltage;
	}

	public void setAllowMoVolate(String allowMoVolate) {
		this.allowMoVolate = allowMoVolate;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public void setLowestVoltageInboxLocation(
			String lowestVoltageInboxLocation) {
		this.lowestVoltageInboxLocation = lowestVoltageInboxLocation;
	}

	public void setLowestTemperatureInboxLocation(
			String lowestTemperatureInboxLocation) {
		this.lowestTemperatureInboxLocation = lowestTemperatureInboxLocation;
	}

	public void setPecHeatingSt(String pecHeatingSt) {
		this.pecHeatingSt = pecHeatingSt;
	}

	public void setSpeedOfAMotorVehicle(String speedOfAMotorVehicle) {
		this.speedOfAMotorVehicle = speedOfAMotorVehicle;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setHightestTemperatureInboxLocation(
			String hightestTemperatureInboxLocation) {
		this.hightestTemperatureInboxLocation = hightestTemperatureInboxLocation;
	}

	public void setTotalVoltage(String totalVoltage) {
		this.totalVoltage = totalVoltage;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setBatteryManageSysCode(String batteryManageSysCode) {
		this.batteryManageSysCode = batteryManageSysCode;
	}

	public void setAverageBatteryTemperature(
			String averageBatteryTemperature) {
		this.averageBatteryTemperature = averageBatteryTemperature;
	}

	public void setBteryTept(String bteryTept) {
		this.bteryTept = bteryTept;
	}

	public void setBatteryStatus(String batteryStatus) {
		this.batteryStatus = batteryStatus;
	}

	public void setHighestBoxTept(String highestBoxTept) {
		this.highestBoxTept = highestBoxTept;
	}

	public void setModularSeriesConNum(String modularSeriesConNum) {
		this.modularSeriesConNum = modularSeriesConNum;
	}

	public void setTotalMile(String totalMile) {
		this.totalMile = totalMile;
	}

	public void setBatteryManagerSysContrlUnitCount(
			String batteryManagerSysContrlUnitCount) {
		this.batteryManagerSysContrlUnitCount = batteryManagerSysContrlUnitCount;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setRatedEnergy(String ratedEnergy) {
		this.ratedEnergy = ratedEnergy;
	}

	/**
	 * Getters return the stored reference with no default, so a field that was never set returns
	 * null; these zero-argument getters are the methods that getObjectByMethodName can resolve.
	 */
	public String getReservedField5() {
		return reservedField5;
	}

	public String getGenerateTime() {
		return generateTime;
	}

	public String getBatteryBoxCount() {
		return batteryBoxCount;
	}

	public String getActualEnergy() {
		return actualEnergy;
	}

	public String getEnduranceMile() {
		return enduranceMile;
	}

	public String getLowestVoltageBoxNO() {
		return lowestVoltageBoxNO;
	}

	public String getHighestTemperature() {
		return highestTemperature;
	}

	public String getAllowMoCurrent() {
		return allowMoCurrent;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getSystemStatus() {
		return systemStatus;
	}

	public String getLowestTemperature() {
		return lowestTemperature;
	}

	public String getBatterySysSerialNum() {
		return batterySysSerialNum;
	}

	public String getBatteryBoxLinkInfo() {
		return batteryBoxLinkInfo;
	}

	public String getAverageBatteryVoltage() {
		return averageBatteryVoltage;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getHighestTemperatureBoxNO() {
		return highestTemperatureBoxNO;
	}

	public String getHighestVoltageInboxLocation() {
		return highestVoltageInboxLocation;
	}

	public String getRecordJournalNo() {
		return recordJournalNo;
	}

	public String getHighestBatteryVoltage() {
		return highestBatteryVoltage;
	}

	public String getModularParallConNum() {
		return modularParallConNum;
	}

	public String getBatteryManageSysLife() {
		return batteryManageSysLife;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getHighestVoltageBoxNO() {
		return highestVoltageBoxNO;
	}

	public String getChargeDisCharCurrent() {
		return chargeDisCharCurrent;
	}

	public String getIgnitionSwitch() {
		return ignitionSwitch;
	}

	public String getGpsSpeed() {
		return gpsSpeed;
	}

	public String getEquipmentCode() {
		return equipmentCode;
	}

	public String getTotalElectricCurrent() {
		return totalElectricCurrent;
	}

	public String getLowestTemperatureBoxNO() {
		return lowestTemperatureBoxNO;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getAllowChargeTermVolate() {
		return allowChargeTermVolate;
	}

	public String getSoc() {
		return soc;
	}

	public String getAllowTempt() {
		return allowTempt;
	}

	public String getCarId() {
		return carId;
	}

	public String getLineCode() {
		return lineCode;
	}

	public String getLowestBatteryVoltage() {
		return lowestBatteryVoltage;
	}

	public String getAllowMoVolate() {
		return allowMoVolate;
	}

	public String getCarType() {
		return carType;
	}

	public String getId() {
		return id;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public String getLowestVoltageInboxLocation() {
		return lowestVoltageInboxLocation;
	}

	public String getLowestTemperatureInboxLocation() {
		return lowestTemperatureInboxLocation;
	}

	public String getPecHeatingSt() {
		return pecHeatingSt;
	}

	public String getSpeedOfAMotorVehicle() {
		return speedOfAMotorVehicle;
	}

	public String getTableName() {
		return tableName;
	}

	public String getDriverId() {
		return driverId;
	}

	/**
	 * The getter name is spelled Hightest, and METHOD_MAP uses that same spelling, so renaming it
	 * also means updating the table row, or the reflective lookup for that row returns null.
	 */
	public String getHightestTemperatureInboxLocation() {
		return hightestTemperatureInboxLocation;
	}

	public String getTotalVoltage() {
		return totalVoltage;
	}

	public String getLineId() {
		return lineId;
	}

	public String getBatteryManageSysCode() {
		return batteryManageSysCode;
	}

	public String getAverageBatteryTemperature() {
		return averageBatteryTemperature;
	}

	public String getBteryTept() {
		return bteryTept;
	}

	public String getBatteryStatus() {
		return batteryStatus;
	}

	public String getHighestBoxTept() {
		return highestBoxTept;
	}

	public String getModularSeriesConNum() {
		return modularSeriesConNum;
	}

	public String getTotalMile() {
		return totalMile;
	}

	public String getBatteryManagerSysContrlUnitCount() {
		return batteryManagerSysContrlUnitCount;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getRatedEnergy() {
		return ratedEnergy;
	}

	/**
	 * offSet has no entry in METHOD_MAP, so it is reachable by reflection only when its getter
	 * name is passed to getObjectByMethodName directly.
	 */
	public String getOffSet() {
		return offSet;
	}

	public void setOffSet(String offSet) {
		this.offSet = offSet;
	}

	// 按方法名反射调用本类的无参getter，失败时返回null
	public Object getObjectByMethodName(String name) {

		// carValue stays null unless the invocation completes, so a null return covers both a
		// failed lookup and a getter whose field is null, and callers cannot tell these cases
		// apart from the result alone.
		Object carValue = null;
		try {
			// The lookup runs on the runtime class of this object and uses getDeclaredMethod,
			// which matches only methods declared directly on that class and not inherited ones
			// such as getClass or toString from Object.
			Class<? extends Battery> battery = this.getClass();
			// getDeclaredMethod with only a name matches zero-argument methods, so a setter name
			// such as setSoc throws NoSuchMethodException, and a null name throws
			// NullPointerException; both end in the catch block.
			Method method = battery.getDeclaredMethod(name);
			// A null argument array is accepted for a zero-parameter method; the getter's String
			// result comes back typed as Object, so callers must cast it back to String.
			carValue = method.invoke(this, (Object[]) null);
		} catch (Exception e) {
			// Checked and runtime exceptions from the lookup or the invocation are only logged as
			// text through Logger.e and are not rethrown, so the caller sees just the null result.
			Logger.e(e.toString());
		}
		return carValue;
	}

	/**
	 * Twelve status labels in a fixed order at indexes 0 to 11, held as a static array that all
	 * instances share and that is not serialized with them.
	 */
	public static String[] BTRY_BIT_STATUS = { "单体电压过低", "单体电压过高", "温度过低",
			"温度过高", "SOC过低", "电流过高", "绝缘漏电", "电池均衡故障", "充电插头连接", "充电通信异常",
			"请求进入强制停车模式", "请求进入低速行驶模式" };

	/**
	 * Each row is {display label, getter name}, and the second element is the input for
	 * getObjectByMethodName; for example, the row with getSoc makes
	 * getObjectByMethodName("getSoc") return the soc field, or null if it is unset. All 20 getter
	 * names listed are declared on this class with no parameters, so the lookup succeeds for every
	 * row; a new row must name such a getter, or its value comes back null.
	 */
	public static String[][] METHOD_MAP = {
			{ "电池管理系统编号", "getBatteryManageSysCode" },
			{ "电池管理LIFE", "getBatteryManageSysLife" },
			{ "电池箱体个数", "getBatteryBoxCount" },
			{ "BMS从控单元个数", "getBatteryManagerSysContrlUnitCount" },
			{ "电池系统总串数", "getBatterySysSerialNum" },
			{ "总电压(v)", "getTotalVoltage" }, { "SOC值", "getSoc" },
			{ "充放电电流(A)", "getTotalElectricCurrent" },
			{ "电池单体最高电压(v)", "getHighestBatteryVoltage" },
			{ "最高电压电池箱号", "getHighestVoltageBoxNO" },
			{ "最高电压电池块号", "getHighestVoltageInboxLocation" },
			{ "电池单体最低电压(v)", "getLowestBatteryVoltage" },
			{ "最低电压电池箱号", "getLowestVoltageBoxNO" },
			{ "最低电压电池块号", "getLowestVoltageInboxLocation" },
			{ "电池单体最高温度(℃)", "getHighestTemperature" },
			{ "最高温度电池箱号", "getHighestTemperatureBoxNO" },
			{ "最高温度电池块号", "getHightestTemperatureInboxLocation" },
			{ "电池单体最低温度(℃)", "getLowestTemperature" },
			{ "最低温度电池箱号", "getLowestTemperatureBoxNO" },
			{ "最低温度电池块号", "getLowestTemperatureInboxLocation" } };

}
