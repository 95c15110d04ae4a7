/*
 * Holds one record of vehicle and motor readings as a plain serializable bean: identifiers for
 * company, organization, line, driver and vehicle, a position and speed snapshot, and many motor
 * and controller values. Every instance field is a String whose setter only assigns it and whose
 * getter only returns it. Readings therefore arrive and leave as text, with no parsing, unit
 * conversion or range check here. Six static fault-level labels sit beside the record data and are
 * shared by all instances. No call order is required, and a field stays null until set.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * There is no custom serialization code, so default Java serialization writes every instance
 * String field and skips the static ERROR_LEVEL labels. A deserialized copy sees whatever those
 * labels hold in the receiving JVM.
 */
public class ElectricMachine implements Serializable{
    /**
     * Nothing checks that these identity keys are present, non-empty or consistent with one
     * another, so a record may carry any mix of them, including all null.
     */
    private String id;
    private String companyId;
    private String organizationId;
    private String licensePlateNo;
    private String carType;
    private String carId;
    private String equipmentCode;
    /**
     * Both times are raw text whose format is set by the producer. Comparing them as Strings
     * orders by characters, which matches time order only for a fixed-width,
     * most-significant-first format such as yyyy-MM-dd HH:mm:ss.
     */
    private String recordTime;
    private String generateTime;
    private String tableName;
    /**
     * gpsSpeed and speedOfAMotorVehicle are separate fields that the class neither relates nor
     * reconciles, so they may disagree.
     */
    private String gpsSpeed;
    private String speedOfAMotorVehicle;
    private String direction;
    /**
     * Coordinates are unchecked text, so a caller needing numbers must parse them and handle null
     * or malformed values itself. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    private String longitude;
    private String latitude;
    private String totalMile;
    /**
     * The labels run from '暂无数据' (no data yet) and '无' (none) through four fault grades, highest
     * first: highest-level, second-highest, general and minor. They are public static and not
     * final, so an assignment anywhere changes the label seen by every reader in the same class
     * loader.
     */
    public static String ERROR_LEVEL_NODATA = "暂无数据"; //缺省数据
    public static String ERROR_LEVEL_NONE = "无"; //缺省数据
    public static String ERROR_LEVEL_FIRST = "最高级故障";
    public static String ERROR_LEVEL_SECOND = "次高级故障";
    public static String ERROR_LEVEL_THIRD = "一般故障";
    public static String ERROR_LEVEL_FORTH = "轻微故障";
    /**
     * These are stored verbatim, and the class does no sequencing, so duplicate or out-of-order
     * values pass through unchanged.
     */
    private String heartBeatSignal;
    private String recordJournalNo;
    private String gears;
    private String dMCVersionNO;
    /**
     * Motor and controller readings are all Strings, so units and number formats are whatever the
     * filler used. Nothing in this class maps the status or error code onto the ERROR_LEVEL
     * labels.
     */
    private String electricMachineryRotateSpeed;
    private String electricMachineryTorque;
    private String electricMachineryTemperature;
    private String electricMachineryControllerTemperature;
    private String electricMachineryControllerBusBarVoltage;
    private String electricMachineryControllerBusBarElectricCurrent;
    private String electricMachineryControllerStatus;
    private String electricMachineryControllerErrorCode;
    private String electricMachineryRunTime;
    private String eltMhyCtrlPreEndVtg;
    private String eltMhyCtrlLastEndVtg;
    private String hybridReadyStatus;
    private String reservedField5;
    private String driverId;
    private String lineId;
    private String lineCode;
    private String ignitionSwitch;
    private String inverterTemperature;
    private String cluthSt;
    private String offSet;
    private String eltMhyStatus;
    private String recoveryCurrent;

    /**
     * Each setter stores its argument as is, with no trimming or validation. Passing null clears
     * the field, and the last call for a field wins.
     */
    public void setReservedField5(String reservedField5) {
        this.reservedField5 = reservedField5;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setElectricMachineryTorque(String electricMachineryTorque) {
        this.electricMachineryTorque = electricMachineryTorque;
    }

    public void setElectricMachineryControllerBusBarElectricCurrent(String electricMachineryControllerBusBarElectricCurrent) {
        this.electricMachineryControllerBusBarElectricCurrent = electricMachineryControllerBusBarElectricCurrent;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setElectricMachineryControllerStatus(String electricMachineryControllerStatus) {
        this.electricMachineryControllerStatus = electricMachineryControllerStatus;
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

    public void setSpeedOfAMotorVehicle(String speedOfAMotorVehicle) {
        this.speedOfAMotorVehicle = speedOfAMotorVehicle;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setHybridReadyStatus(String hybridReadyStatus) {
        this.hybridReadyStatus = hybridReadyStatus;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setElectricMachineryTemperature(String electricMachineryTemperature) {
        this.electricMachineryTemperature = electricMachineryTemperature;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setEltMhyCtrlPreEndVtg(String eltMhyCtrlPreEndVtg) {
        this.eltMhyCtrlPreEndVtg = eltMhyCtrlPreEndVtg;
    }

    public void setElectricMachineryRotateSpeed(String electricMachineryRotateSpeed) {
        this.electricMachineryRotateSpeed = electricMachineryRotateSpeed;
    }

    public void setElectricMachineryControllerErrorCode(String electricMachineryControllerErrorCode) {
        this.electricMachineryControllerErrorCode = electricMachineryControllerErrorCode;
    }

    public void setRecordJournalNo(String recordJournalNo) {
        this.recordJournalNo = recordJournalNo;
    }

    public void setElectricMachineryControllerBusBarVoltage(String electricMachineryControllerBusBarVoltage) {
        this.electricMachineryControllerBusBarVoltage = electricMachineryControllerBusBarVoltage;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setGears(String gears) {
        this.gears = gears;
    }

    public void setElectricMachineryControllerTemperature(String electricMachineryControllerTemperature) {
        this.electricMachineryControllerTemperature = electricMachineryControllerTemperature;
    }

    /**
     * The parameter is spelled DMCVersionNO while the field is dMCVersionNO. Because Java names
     * are case-sensitive, the bare name on the left is the field. Under JavaBeans naming, a name
     * whose first two letters are upper case is not decapitalised, so this accessor pair forms a
     * property named DMCVersionNO. Mapping by property name therefore sees DMCVersionNO, while
     * mapping by field sees dMCVersionNO.
     */
    public void setDMCVersionNO(String DMCVersionNO) {
        dMCVersionNO = DMCVersionNO;
    }

    public void setEltMhyCtrlLastEndVtg(String eltMhyCtrlLastEndVtg) {
        this.eltMhyCtrlLastEndVtg = eltMhyCtrlLastEndVtg;
    }

    public void setElectricMachineryRunTime(String electricMachineryRunTime) {
        this.electricMachineryRunTime = electricMachineryRunTime;
    }

    public void setIgnitionSwitch(String ignitionSwitch) {
        this.ignitionSwitch = ignitionSwitch;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setHeartBeatSignal(String heartBeatSignal) {
        this.heartBeatSignal = heartBeatSignal;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setInverterTemperature(String inverterTemperature) {
        this.inverterTemperature = inverterTemperature;
    }

    /**
     * Getters return the stored reference directly. Since String is immutable, callers cannot
     * change the record through it, and an unset field comes back as null.
     */
    public String getReservedField5() {
        return reservedField5;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getCarId() {
        return carId;
    }

    public String getElectricMachineryTorque() {
        return electricMachineryTorque;
    }

    public String getElectricMachineryControllerBusBarElectricCurrent() {
        return electricMachineryControllerBusBarElectricCurrent;
    }

    public String getDirection() {
        return direction;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getElectricMachineryControllerStatus() {
        return electricMachineryControllerStatus;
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

    public String getSpeedOfAMotorVehicle() {
        return speedOfAMotorVehicle;
    }

    public String getTableName() {
        return tableName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getHybridReadyStatus() {
        return hybridReadyStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getElectricMachineryTemperature() {
        return electricMachineryTemperature;
    }

    public String getLineId() {
        return lineId;
    }

    public String getEltMhyCtrlPreEndVtg() {
        return eltMhyCtrlPreEndVtg;
    }

    public String getElectricMachineryRotateSpeed() {
        return electricMachineryRotateSpeed;
    }

    public String getElectricMachineryControllerErrorCode() {
        return electricMachineryControllerErrorCode;
    }

    public String getRecordJournalNo() {
        return recordJournalNo;
    }

    public String getElectricMachineryControllerBusBarVoltage() {
        return electricMachineryControllerBusBarVoltage;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getGears() {
        return gears;
    }

    public String getElectricMachineryControllerTemperature() {
        return electricMachineryControllerTemperature;
    }

    public String getDMCVersionNO() {
        return dMCVersionNO;
    }

    public String getEltMhyCtrlLastEndVtg() {
        return eltMhyCtrlLastEndVtg;
    }

    public String getElectricMachineryRunTime() {
        return electricMachineryRunTime;
    }

    public String getIgnitionSwitch() {
        return ignitionSwitch;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public String getHeartBeatSignal() {
        return heartBeatSignal;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getInverterTemperature() {
        return inverterTemperature;
    }

    /**
     * From here on, each getter sits beside its setter. They behave like the earlier accessors,
     * storing and returning the text unchanged.
     */
    public String getCluthSt() {
        return cluthSt;
    }

    public void setCluthSt(String cluthSt) {
        this.cluthSt = cluthSt;
    }

    public String getOffSet() {
        return offSet;
    }

    public void setOffSet(String offSet) {
        this.offSet = offSet;
    }

    public String getEltMhyStatus() {
        return eltMhyStatus;
    }

    public void setEltMhyStatus(String eltMhyStatus) {
        this.eltMhyStatus = eltMhyStatus;
    }

    public String getRecoveryCurrent() {
        return recoveryCurrent;
    }

    public void setRecoveryCurrent(String recoveryCurrent) {
        this.recoveryCurrent = recoveryCurrent;
    }
}
