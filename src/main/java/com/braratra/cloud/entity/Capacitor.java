/*
 * Holds one capacitor charge reading from a vehicle, with its position, speeds, ignition state,
 * line, company and record details. Every value is stored as a String, including coordinates,
 * speeds, the charge percentage and current, so callers must convert them and a missing value is
 * null rather than zero. All setters come first and all getters follow, and each only stores or
 * returns its field with no checks or derived values. Implementing Serializable lets instances go
 * through Java object serialization with all their fields.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 电容电量信息
 *
 */
public class Capacitor implements Serializable {


    /**
     * 电容电量时间
     */
    private String soe;

    /**
     *电容电量(%)
     */
    private String capacitorVoltage;

    /** 机务电容标志 */
    private String capacityWorkSt;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /** 上下行 */
    private String direction;
    /**
     * 车号
     */
    private String carId;

    /**点火状态 */
    private String ignitionSwitch;

    /**线路Code，更新位置时使用 */
    private String lineCode;

    /** 线路ID */
    private String lineId;

    /**
     * 设备编号
     */
    private String equipmentCode;

    /**
     * 公司编号
     */
    private String organizationId;

    /** 生成时间 */
    private String generateTime;

    /** 备用字段5 */
    private String reservedField5;

    /** 车牌号码 */
    private String licensePlateNo;
    /** 电容电量变化实时 */
    private String offSet;

    /**
     * 驾驶员id
     */
    private String driverId;
    /**
     * gps车速
     */
    private String gpsSpeed;

    /**
     * uuid
     */
    private String id;

    /**
     * 车型
     */
    private String carType;

    /** 车辆速度 */
    private String speedOfAMotorVehicle;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 记录序号
     */
    private String recordJournalNo;


    /**
     * 记录时间
     */
    private String recordTime;

    /**
     * 车辆是否在线
     */
    private String isOnLine;


    /** 总电流 */
    private String totalElectricCurrent;

    /** 集团id */
    private String companyId;

    /**
     * 设置生成时间
     * @param generateTime
     */
    public void setGenerateTime(String generateTime) {
        // The value is stored as given. Generation time, record time and soe are three separate
        // strings, and none of them is filled from another.
        this.generateTime = generateTime;
    }

    /**
     * The reserved slot is kept as text like the rest, and this class gives it no meaning beyond
     * storing it.
     */
    public void setReservedField5(String reservedField5) {
        this.reservedField5 = reservedField5;
    }

    /**
     * The flag is a String, so any value is accepted and there is no mapping to a boolean here.
     */
    public void setCapacityWorkSt(String capacityWorkSt) {
        this.capacityWorkSt = capacityWorkSt;
    }

    /**
     * This change value is held as text, independent of capacitorVoltage. Setting one does not
     * recompute the other.
     */
    public void setOffSet(String offSet) {
        this.offSet = offSet;
    }

    /**
     * 设置车辆id
     * @param carId
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * 设置线路Code
     * @param lineCode
     */
    public void setLineCode(String lineCode) {
        // lineCode and lineId are independent fields. Setting the code does not look up or change
        // the id.
        this.lineCode = lineCode;
    }

    /**
     * 设置上下行
     * @param direction
     */
    public void setDirection(String direction) {
        // The direction text is stored unchecked, so every reader and writer has to use the same
        // values.
        this.direction = direction;
    }

    /**
     * 设置电容电压
     * @param capacitorVoltage
     */
    public void setCapacitorVoltage(String capacitorVoltage) {
        // The percentage is kept as a String, so a reading such as "85" stays text. Callers should
        // parse it before comparing or averaging, because string order puts "9" after "85".
        this.capacitorVoltage = capacitorVoltage;
    }

    /**
     * 设置公司编号
     * @param organizationId
     */
    public void setOrganizationId(String organizationId) {
        // organizationId and companyId, the latter set through setCompanyId, are separate strings,
        // and neither is derived from the other.
        this.organizationId = organizationId;
    }

    /**
     * 设置id
     * @param id
     */
    public void setId(String id) {
        // The id is whatever string the caller provides. This class does not generate one.
        this.id = id;
    }

    /**
     * 设置车型
     * @param carType
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * 设置车牌号码
     * @param licensePlateNo
     */
    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }


    /**
     * 设置车辆速度
     * @param speedOfAMotorVehicle
     */
    public void setSpeedOfAMotorVehicle(String speedOfAMotorVehicle) {
        // Vehicle speed and GPS speed, set through setGpsSpeed, are separate readings that nothing
        // here reconciles.
        this.speedOfAMotorVehicle = speedOfAMotorVehicle;
    }

    /**
     * 设置表名
     * @param tableName
     */
    public void setTableName(String tableName) {
        // The table name travels with the reading as data, and this bean does not act on it.
        this.tableName = tableName;
    }
    /**
     * 设置驾驶员id
     * @param driverId
     */
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
    /**
     * 设置经度
     * @param longitude
     */
    public void setLongitude(String longitude) {
        // Longitude and latitude are set by separate calls. A partly updated object can therefore
        // hold a new longitude with an old latitude until setLatitude runs.
        this.longitude = longitude;
    }
    /**
     * 设置线路id
     * @param lineId
     */
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    /**
     * 设置记录序号
     * @param recordJournalNo
     */
    public void setRecordJournalNo(String recordJournalNo) {
        this.recordJournalNo = recordJournalNo;
    }
    /**
     * 设置记录时间
     * @param recordTime
     */
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
    /**
     * 设置车辆在线状态
     * @param isOnLine
     */
    public void setIsOnLine(String isOnLine) {
        // The online state is a String, not a boolean, so its encoding is whatever the caller
        // stores.
        this.isOnLine = isOnLine;
    }


    /**
     * 设置电容电量时间
     * @param soe
     */
    public void setSoe(String soe) {
        this.soe = soe;
    }
    /**
     * 设置点火状态
     * @param ignitionSwitch
     */
    public void setIgnitionSwitch(String ignitionSwitch) {
        // The ignition state is stored as text without checks.
        this.ignitionSwitch = ignitionSwitch;
    }

    /**
     * 设置gps车速
     * @param gpsSpeed
     */
    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    /**
     * 设置设备编号
     * @param equipmentCode
     */
    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }


    /**
     * 设置总电流
     * @param totalElectricCurrent
     */
    public void setTotalElectricCurrent(String totalElectricCurrent) {
        // The current is kept as text, like the other readings, and must be parsed before any
        // arithmetic.
        this.totalElectricCurrent = totalElectricCurrent;
    }


    /**
     * 设置公司id
     * @param companyId
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }




    /**
     *设置纬度
     * @param latitude
     */
    public void setLatitude(String latitude) {
        // This setter pairs with setLongitude; see the note there about updating both together.
        this.latitude = latitude;
    }


    public String getReservedField5() {
        return reservedField5;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    /**
     * 获取车id
     * @return
     */
    public String getCarId() {
        return carId;
    }

    /**
     * 获取线路Code
     * @return
     */
    public String getLineCode() {
        return lineCode;
    }

    /**
     * 获取上下行
     * @return
     */
    public String getDirection() {
        return direction;
    }

    /**
     * This returns the raw text, and null means the value was never set.
     */
    public String getCapacitorVoltage() {
        return capacitorVoltage;
    }

    /**
     * 获取公司编号
     * @return
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * 获取id
     * @return
     */
    public String getId() {
        return id;
    }


    /**
     * 获取车型
     * @return
     */
    public String getCarType() {
        return carType;
    }


    public String getLicensePlateNo() {
        return licensePlateNo;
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

    public String getLongitude() {
        return longitude;
    }

    public String getLineId() {
        return lineId;
    }

    public String getRecordJournalNo() {
        return recordJournalNo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public String getSoe() {
        return soe;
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

    public String getCompanyId() {
        return companyId;
    }


    public String getLatitude() {
        return latitude;
    }

    public String getCapacityWorkSt() {
        return capacityWorkSt;
    }

    public String getOffSet() {
        return offSet;
    }
}
