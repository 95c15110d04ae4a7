/*
 * Carries one snapshot of vehicle readings: identifiers, time, speeds, pedals, battery, motor,
 * pressures, temperatures, mileage, fuel, indicator lights, position and a table name, each held
 * as a String behind a plain getter and setter. Because every field is text, no reading is parsed
 * or checked here, and an unset one stays null. Fields are declared in three groups: one before
 * the accessors, one in the middle and one at the end. Java allows this because a method may use a
 * field declared anywhere in the class body. The class is Serializable with default serialization.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class DashBoard implements Serializable {

    /**
     * Identifiers are plain strings with no format check; id and recordJournalNo are separate
     * fields, and nothing here ties one to the other.
     */
    private String id;
    private String carId;
    private String licensePlateNo;
    private String lineId;
    private String lineCode;
    /**
     * Record time is kept as text, not a date, so comparing records by this field is a string
     * comparison, which only matches time order if every value uses the same fixed-width format.
     */
    private String recordTime;


    /**
     * Ignition and torque are text, so an on/off state and a numeric torque both need parsing by
     * the caller; null and empty strings are both stored unchanged.
     */
    private String ignitionSwitch;
    private String engineTorque;

    /**
     * Two speeds are kept, speedOfAMotorVehicle and gpsSpeed, both as text.
     * CommCarCurrentLoInfoEntity keeps the same pair as BigDecimal and DriveTrajectory keeps it as
     * int, so moving a value across means parsing it. For example, new BigDecimal("45.8") keeps
     * 45.8, while its intValue() gives 45 and drops the fraction.
     */
    private String speedOfAMotorVehicle;
    private String rotateSpeed;

    private String gpsSpeed;
    /**
     * Company and organization ids correspond to corpId and organId in the other two location
     * classes, which use the shorter names.
     */
    private String companyId;
    private String organizationId;
    private String recordJournalNo;

    /**
     * Every accessor stores or returns the reference as given, with no trimming, default or null
     * check. A caller that parses a reading must handle null and non-numeric text itself:
     * Double.parseDouble(null) throws NullPointerException, and Double.parseDouble("") throws
     * NumberFormatException.
     */
    public String getId () {
        return id;
    }

    public void setId (String id) {
        this.id = id;
    }

    public String getCarId () {
        return carId;
    }

    public void setCarId (String carId) {
        this.carId = carId;
    }

    public String getLicensePlateNo () {
        return licensePlateNo;
    }

    public void setLicensePlateNo (String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getLineId () {
        return lineId;
    }

    public void setLineId (String lineId) {
        this.lineId = lineId;
    }

    public String getLineCode () {
        return lineCode;
    }

    public void setLineCode (String lineCode) {
        this.lineCode = lineCode;
    }

    public String getRecordTime () {
        return recordTime;
    }

    /**
     * Accepts any text and does not check that it is a valid time, so a malformed value only shows
     * up when a caller tries to parse it.
     */
    public void setRecordTime (String recordTime) {
        this.recordTime = recordTime;
    }

    public String getEngineTorque () {
        return engineTorque;
    }

    public void setEngineTorque (String engineTorque) {
        this.engineTorque = engineTorque;
    }

    public String getSpeedOfAMotorVehicle () {
        return speedOfAMotorVehicle;
    }

    public void setSpeedOfAMotorVehicle (String speedOfAMotorVehicle) {
        this.speedOfAMotorVehicle = speedOfAMotorVehicle;
    }

    public String getRotateSpeed () {
        return rotateSpeed;
    }

    public void setRotateSpeed (String rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public String getGpsSpeed () {
        return gpsSpeed;
    }

    public void setGpsSpeed (String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getCompanyId () {
        return companyId;
    }

    public void setCompanyId (String companyId) {
        this.companyId = companyId;
    }

    public String getOrganizationId () {
        return organizationId;
    }

    public void setOrganizationId (String organizationId) {
        this.organizationId = organizationId;
    }

    public String getRecordJournalNo () {
        return recordJournalNo;
    }

    public void setRecordJournalNo (String recordJournalNo) {
        this.recordJournalNo = recordJournalNo;
    }

    //车辆区分
    private String carType;

    //进行方向
    private String direction;

    //偏离值
    private String offSet;

    //加速踏板
    private String tractionPedalPetg;

    //制动踏板
    private String brakPedalPetg;

    //驾驶员加减速状态
    private String drvMnpltSt;

    //单体电池电压最低
    private String lowestBatteryVoltage;

    //SOC
    private String soc;


    //最低电池温度
    private String lowestTemperature;

    //电池箱最低温度位置
    private String lowestTemperatureInboxLocation;

    //这次采集记录中存在的电池箱编号中最低温度电池箱编号
    private String lowestTemperatureBoxNO;

    //最高电池温度
    private String highestTemperature;

    //电池箱最高温度位置
    private String hightestTemperatureInboxLocation;

    //这次采集记录中存在的电池箱编号中最高温度电池箱编号
    private String highestTemperatureBoxNO;

    //电池电量
    private String batteryElectricQuantity;

    //车门开关状态
    private String doorOpenStatus;

    //ABS工作状态
    private String absWorkStatus;

    //电机转速
    private String electricMachineryRotateSpeed;


    //电机温度
    private String electricMachineryTemperature;

    //电机控制器温度
    private String electricMachineryControllerTemperature;

    //前气压
    private String frontAirPressure;

    //后气压
    private String backAirPressure;

    //左气囊压力
    private String leftAirbagsAirPrs;

    //右气囊压力
    private String rightAirbagsAirPrs;

    //下一站名称提示
    private String preNextStnName;

    //尿素液位
    private String ureaLevel;

    //燃油消耗总量
    private String totalFuelConsumption;

    //瞬时油耗
    private String instantFuelConsumption;

    //机油量
    private String oilMass;

    //机油压力
    private String engineOilPressure;

    //总里程
    private String totalMile;

    //小计里程
    private String subtotalMile;

    //总电压
    private String totalVoltage;

    //开关量状态
    private String swtcNumSt;

    //用气状态
    private String stmSt;

    //设备编号
    private String equipmentCode;


    //车内温度
    private String indoorTemperature;

    //车外温度
    private String outdoorTemperature;

    //水温
    private String waterTemperature;

    //电池箱最高电压位置
    private String highestVoltageInboxLocation;

    //最高电压电池箱编号
    private String highestVoltageBoxNO;

    //电池箱最低电压位置
    private String lowestVoltageInboxLocation;

    //最低电压电池箱编号
    private String lowestVoltageBoxNO;

    //车速上限值
    private String limitSpeed;

    //胎压
    private String tirePressure;

    //仓温
    private String warehouseTemperature;

    //新能源指示灯状态
    private String newEnergyIndicatorLightSwitch;

    //传统车指示灯状态
    private String traditionalIndicatorLightSwitch;

    //混合动力指示灯状态
    private String hybridLightSwitch;

    //电池健康度
    private String baterySOH;

    //最高电池电压
    private String highestBatteryVoltage;

    //表名
    private String tableName;


    /**
     * The accessors from here on are sorted by name, not in field declaration order. Some of them,
     * such as getDriverId, getGearsStatus and getTotalElectricCurrent, use fields declared only at
     * the end of the class.
     */
    public String getAbsWorkStatus () {
        return absWorkStatus;
    }

    public void setAbsWorkStatus (String absWorkStatus) {
        this.absWorkStatus = absWorkStatus;
    }

    public String getBackAirPressure () {
        return backAirPressure;
    }

    public void setBackAirPressure (String backAirPressure) {
        this.backAirPressure = backAirPressure;
    }

    /**
     * baterySOH, batteryElectricQuantity and soc are three independent fields; setting one does
     * not touch the others.
     */
    public String getBaterySOH () {
        return baterySOH;
    }

    public void setBaterySOH (String baterySOH) {
        this.baterySOH = baterySOH;
    }

    public String getBatteryElectricQuantity () {
        return batteryElectricQuantity;
    }

    public void setBatteryElectricQuantity (String batteryElectricQuantity) {
        this.batteryElectricQuantity = batteryElectricQuantity;
    }

    /**
     * Pedal readings, this one and tractionPedalPetg, are text with no enforced range, so a value
     * such as "120" or "-5" is stored as given.
     */
    public String getBrakPedalPetg () {
        return brakPedalPetg;
    }

    public void setBrakPedalPetg (String brakPedalPetg) {
        this.brakPedalPetg = brakPedalPetg;
    }

    public String getCarType () {
        return carType;
    }

    public void setCarType (String carType) {
        this.carType = carType;
    }

    public String getDirection () {
        return direction;
    }

    public void setDirection (String direction) {
        this.direction = direction;
    }

    public String getDoorOpenStatus () {
        return doorOpenStatus;
    }

    public void setDoorOpenStatus (String doorOpenStatus) {
        this.doorOpenStatus = doorOpenStatus;
    }

    /**
     * driverId and driverName are declared at the end of the class and are independent, so setting
     * an id does not fill or clear the name.
     */
    public String getDriverId () {
        return driverId;
    }

    public void setDriverId (String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName () {
        return driverName;
    }

    public void setDriverName (String driverName) {
        this.driverName = driverName;
    }

    public String getDrvMnpltSt () {
        return drvMnpltSt;
    }

    public void setDrvMnpltSt (String drvMnpltSt) {
        this.drvMnpltSt = drvMnpltSt;
    }

    public String getElectricMachineryControllerTemperature () {
        return electricMachineryControllerTemperature;
    }

    public void setElectricMachineryControllerTemperature (String electricMachineryControllerTemperature) {
        this.electricMachineryControllerTemperature = electricMachineryControllerTemperature;
    }

    public String getElectricMachineryRotateSpeed () {
        return electricMachineryRotateSpeed;
    }

    public void setElectricMachineryRotateSpeed (String electricMachineryRotateSpeed) {
        this.electricMachineryRotateSpeed = electricMachineryRotateSpeed;
    }

    public String getElectricMachineryTemperature () {
        return electricMachineryTemperature;
    }

    public void setElectricMachineryTemperature (String electricMachineryTemperature) {
        this.electricMachineryTemperature = electricMachineryTemperature;
    }

    /**
     * Motor torque is separate from engineTorque near the top; the class never copies one into the
     * other.
     */
    public String getElectricMachineryTorque () {
        return electricMachineryTorque;
    }

    public void setElectricMachineryTorque (String electricMachineryTorque) {
        this.electricMachineryTorque = electricMachineryTorque;
    }

    public String getEngineOilPressure () {
        return engineOilPressure;
    }

    public void setEngineOilPressure (String engineOilPressure) {
        this.engineOilPressure = engineOilPressure;
    }

    /**
     * equipmentCode is the device code field here; CommCarCurrentLoInfoEntity and DriveTrajectory
     * carry a field named eqmtCode instead.
     */
    public String getEquipmentCode () {
        return equipmentCode;
    }

    public void setEquipmentCode (String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getFrontAirPressure () {
        return frontAirPressure;
    }

    public void setFrontAirPressure (String frontAirPressure) {
        this.frontAirPressure = frontAirPressure;
    }

    public String getGearsStatus () {
        return gearsStatus;
    }

    public void setGearsStatus (String gearsStatus) {
        this.gearsStatus = gearsStatus;
    }

    /**
     * Highest and lowest battery voltage are separate strings, and nothing checks that the highest
     * is not below the lowest. Comparing them as text would mislead, because "9.5" sorts after
     * "12.0".
     */
    public String getHighestBatteryVoltage () {
        return highestBatteryVoltage;
    }

    public void setHighestBatteryVoltage (String highestBatteryVoltage) {
        this.highestBatteryVoltage = highestBatteryVoltage;
    }

    public String getHighestTemperature () {
        return highestTemperature;
    }

    public void setHighestTemperature (String highestTemperature) {
        this.highestTemperature = highestTemperature;
    }

    /**
     * Each battery extreme has a box number field (…BoxNO) and an in-box location field
     * (…InboxLocation). They are set independently, so either one may be null while the other is
     * filled.
     */
    public String getHighestTemperatureBoxNO () {
        return highestTemperatureBoxNO;
    }

    public void setHighestTemperatureBoxNO (String highestTemperatureBoxNO) {
        this.highestTemperatureBoxNO = highestTemperatureBoxNO;
    }

    public String getHighestVoltageBoxNO () {
        return highestVoltageBoxNO;
    }

    public void setHighestVoltageBoxNO (String highestVoltageBoxNO) {
        this.highestVoltageBoxNO = highestVoltageBoxNO;
    }

    public String getHighestVoltageInboxLocation () {
        return highestVoltageInboxLocation;
    }

    public void setHighestVoltageInboxLocation (String highestVoltageInboxLocation) {
        this.highestVoltageInboxLocation = highestVoltageInboxLocation;
    }

    /**
     * The accessor name keeps the field's spelling, hightestTemperatureInboxLocation, so renaming
     * either breaks any caller that uses this name.
     */
    public String getHightestTemperatureInboxLocation () {
        return hightestTemperatureInboxLocation;
    }

    public void setHightestTemperatureInboxLocation (String hightestTemperatureInboxLocation) {
        this.hightestTemperatureInboxLocation = hightestTemperatureInboxLocation;
    }

    /**
     * The three indicator-light fields, new energy, traditional and hybrid, are stored side by
     * side with no rule that only one is set.
     */
    public String getHybridLightSwitch () {
        return hybridLightSwitch;
    }

    public void setHybridLightSwitch (String hybridLightSwitch) {
        this.hybridLightSwitch = hybridLightSwitch;
    }

    public String getIgnitionSwitch () {
        return ignitionSwitch;
    }

    public void setIgnitionSwitch (String ignitionSwitch) {
        this.ignitionSwitch = ignitionSwitch;
    }

    public String getIndoorTemperature () {
        return indoorTemperature;
    }

    public void setIndoorTemperature (String indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    /**
     * Instant and total fuel consumption are unrelated fields; nothing here sums instant readings
     * into the total.
     */
    public String getInstantFuelConsumption () {
        return instantFuelConsumption;
    }

    public void setInstantFuelConsumption (String instantFuelConsumption) {
        this.instantFuelConsumption = instantFuelConsumption;
    }

    public String getLeftAirbagsAirPrs () {
        return leftAirbagsAirPrs;
    }

    public void setLeftAirbagsAirPrs (String leftAirbagsAirPrs) {
        this.leftAirbagsAirPrs = leftAirbagsAirPrs;
    }

    /**
     * limitSpeed is only stored; nothing compares it with speedOfAMotorVehicle or gpsSpeed, so an
     * over-limit check must parse all three.
     */
    public String getLimitSpeed () {
        return limitSpeed;
    }

    public void setLimitSpeed (String limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    /**
     * CommCarCurrentLoInfoEntity's getLoLgt returns a double and gives 0 for a missing value. This
     * getter returns the raw String, so a missing longitude stays null, and code that moves
     * between the two classes must handle the difference.
     */
    public String getLoLgt () {
        return loLgt;
    }

    public void setLoLgt (String loLgt) {
        this.loLgt = loLgt;
    }

    /**
     * Latitude follows the same rule as longitude: text in, text out, null when unset.
     * Double.parseDouble turns "31.2304" into 31.2304, but throws on null instead of returning 0.
     */
    public String getLoLtt () {
        return loLtt;
    }

    public void setLoLtt (String loLtt) {
        this.loLtt = loLtt;
    }

    public String getLowestBatteryVoltage () {
        return lowestBatteryVoltage;
    }

    public void setLowestBatteryVoltage (String lowestBatteryVoltage) {
        this.lowestBatteryVoltage = lowestBatteryVoltage;
    }

    public String getLowestTemperature () {
        return lowestTemperature;
    }

    public void setLowestTemperature (String lowestTemperature) {
        this.lowestTemperature = lowestTemperature;
    }

    public String getLowestTemperatureBoxNO () {
        return lowestTemperatureBoxNO;
    }

    public void setLowestTemperatureBoxNO (String lowestTemperatureBoxNO) {
        this.lowestTemperatureBoxNO = lowestTemperatureBoxNO;
    }

    public String getLowestTemperatureInboxLocation () {
        return lowestTemperatureInboxLocation;
    }

    public void setLowestTemperatureInboxLocation (String lowestTemperatureInboxLocation) {
        this.lowestTemperatureInboxLocation = lowestTemperatureInboxLocation;
    }

    public String getLowestVoltageBoxNO () {
        return lowestVoltageBoxNO;
    }

    public void setLowestVoltageBoxNO (String lowestVoltageBoxNO) {
        this.lowestVoltageBoxNO = lowestVoltageBoxNO;
    }

    public String getLowestVoltageInboxLocation () {
        return lowestVoltageInboxLocation;
    }

    public void setLowestVoltageInboxLocation (String lowestVoltageInboxLocation) {
        this.lowestVoltageInboxLocation = lowestVoltageInboxLocation;
    }

    public String getNewEnergyIndicatorLightSwitch () {
        return newEnergyIndicatorLightSwitch;
    }

    public void setNewEnergyIndicatorLightSwitch (String newEnergyIndicatorLightSwitch) {
        this.newEnergyIndicatorLightSwitch = newEnergyIndicatorLightSwitch;
    }

    public String getOffSet () {
        return offSet;
    }

    public void setOffSet (String offSet) {
        this.offSet = offSet;
    }

    public String getOilMass () {
        return oilMass;
    }

    public void setOilMass (String oilMass) {
        this.oilMass = oilMass;
    }

    public String getOutdoorTemperature () {
        return outdoorTemperature;
    }

    public void setOutdoorTemperature (String outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    public String getPreNextStnName () {
        return preNextStnName;
    }

    public void setPreNextStnName (String preNextStnName) {
        this.preNextStnName = preNextStnName;
    }


    public String getRightAirbagsAirPrs () {
        return rightAirbagsAirPrs;
    }

    public void setRightAirbagsAirPrs (String rightAirbagsAirPrs) {
        this.rightAirbagsAirPrs = rightAirbagsAirPrs;
    }


    public String getSoc () {
        return soc;
    }

    public void setSoc (String soc) {
        this.soc = soc;
    }


    public String getStmSt () {
        return stmSt;
    }

    public void setStmSt (String stmSt) {
        this.stmSt = stmSt;
    }

    public String getSubtotalMile () {
        return subtotalMile;
    }

    public void setSubtotalMile (String subtotalMile) {
        this.subtotalMile = subtotalMile;
    }

    /**
     * swtcNumSt and stmSt are kept as opaque strings; no bit or state decoding happens in this
     * class.
     */
    public String getSwtcNumSt () {
        return swtcNumSt;
    }

    public void setSwtcNumSt (String swtcNumSt) {
        this.swtcNumSt = swtcNumSt;
    }

    /**
     * tableName is kept with the readings but is not itself a reading; it is set and returned like
     * the other fields, with no check on its content.
     */
    public String getTableName () {
        return tableName;
    }

    public void setTableName (String tableName) {
        this.tableName = tableName;
    }

    public String getTirePressure () {
        return tirePressure;
    }

    public void setTirePressure (String tirePressure) {
        this.tirePressure = tirePressure;
    }

    /**
     * Reads totalElectricCurrent, which is declared at the end of the class; it is not combined
     * with totalVoltage anywhere in this class.
     */
    public String getTotalElectricCurrent () {
        return totalElectricCurrent;
    }

    public void setTotalElectricCurrent (String totalElectricCurrent) {
        this.totalElectricCurrent = totalElectricCurrent;
    }

    public String getTotalFuelConsumption () {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption (String totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    /**
     * totalMile and subtotalMile are independent; nothing here keeps the subtotal at or below the
     * total.
     */
    public String getTotalMile () {
        return totalMile;
    }

    public void setTotalMile (String totalMile) {
        this.totalMile = totalMile;
    }

    public String getTotalVoltage () {
        return totalVoltage;
    }

    public void setTotalVoltage (String totalVoltage) {
        this.totalVoltage = totalVoltage;
    }

    public String getTractionPedalPetg () {
        return tractionPedalPetg;
    }

    public void setTractionPedalPetg (String tractionPedalPetg) {
        this.tractionPedalPetg = tractionPedalPetg;
    }

    public String getTraditionalIndicatorLightSwitch () {
        return traditionalIndicatorLightSwitch;
    }

    public void setTraditionalIndicatorLightSwitch (String traditionalIndicatorLightSwitch) {
        this.traditionalIndicatorLightSwitch = traditionalIndicatorLightSwitch;
    }

    public String getUreaLevel () {
        return ureaLevel;
    }

    public void setUreaLevel (String ureaLevel) {
        this.ureaLevel = ureaLevel;
    }

    /**
     * The temperature readings, indoor, outdoor, water and warehouse, have no unit or scale
     * enforced here; each is whatever string its setter received.
     */
    public String getWarehouseTemperature () {
        return warehouseTemperature;
    }

    public void setWarehouseTemperature (String warehouseTemperature) {
        this.warehouseTemperature = warehouseTemperature;
    }

    public String getWaterTemperature () {
        return waterTemperature;
    }

    public void setWaterTemperature (String waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    /**
     * These fields come after the accessors that use them. Java resolves fields across the whole
     * class body, so their position changes nothing at runtime. Like every other field they are
     * String, so default serialization covers them.
     */
    private String gearsStatus;
    private String electricMachineryTorque;
    private String driverId;
    private String driverName;

    private String totalElectricCurrent;
    /**
     * Position is held as text, while CommCarCurrentLoInfoEntity uses BigDecimal and
     * DriveTrajectory uses double. Converting loses formatting: "120.50" parsed to a double prints
     * back as 120.5.
     */
    private String loLtt;
    private String loLgt;
}
