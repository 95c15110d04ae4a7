/*
 * Holds one snapshot of engine readings as a plain mutable bean, together with position, identity
 * and timing text for a vehicle. Every field is a String, even readings that look numeric such as
 * speed, temperature and pressure. The class keeps whatever text it is given, with no parsing,
 * unit conversion, range check or trimming. Each property is read and written only through its own
 * getter and setter pair, and no pair shares state with another, so fields can be set in any order
 * and unset ones stay null. It implements Serializable without declaring a serialVersionUID, so
 * the JVM derives one from the class shape; adding, removing or retyping a field makes earlier
 * serialized copies fail to load.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 发动机实体类
 */
public class Engine implements Serializable {

   /**
    * Vehicle type text; like every field here it starts as null and only its setter changes it.
    */
   private String carType;

    /**
     * 发动机转速
     */
    private String rotateSpeed;

    /**
     * 发动机冷却液温度
     */
    private String waterTemperature;

    /**
     * 发动机负载率
     */
    private String loadFactor;

    /**
     * 尿素箱液位
     */
    private String ureaLevel;

    /**
     * 目标加速踏板
     */
    private String targetAccelerator;

    /**
     * 实际加速踏板
     */
    private String actualAccelerator;

    /**
     * 空气进气温度
     */
    private String airAdmissionTept;

    /**
     * 机油压力
     */
    private String engineOilPressure;

    /**
     * 总燃油消耗
     */
    private String totalFuelConsum;

    /**
     * 瞬时油耗
     */
    private String instantFuelConsum;

    /**
     * 电控轨阀门开度
     */
    private String elecTrtOpen;

    /**
     * 进气歧管压力
     */
    private String pressIn;

    /**
     * 排气氧气含量(SCR)
     */
    private String oxyConcen;

    /**
     * 燃料温度
     */
    private String fuelTept;

    /**
     * 机油温度
     */
    private String oilTept;

    /**
     * 燃气温度
     */
    private String gasTept;

    /**
     * 燃气压力
     */
    private String gasPres;

    /**
     * 当前扭矩百分比
     */
    private String torquePer;

    /**
     * 当前最大扭矩
     */
    private String torqueMax;

    /**
     * 贮存箱温度
     */
    private String storeTept;

    /**
     * 加速踏板位置
     */
    private String acltPedalOpe;

    /**
     * 总行驶里程
     */
    private String totalMile;

    /**
     * 冷却液进入水温
     */
    private String coldInTept;

    /**
     * 冷却液出口水温
     */
    private String coldDrainTept;

    /**
     * 冷凝器环境温度
     */
    private String coldambientTept;

    /**
     * Unlike the labelled readings above, the fields from here down have no description. Each is
     * stored verbatim as a String, so latitude, longitude and the time fields keep whatever format
     * and precision the caller supplied, and none is validated here.
     */
    private String direction;
    private String driverId;
    private String equipmentCode;
    /**
     * generateTime and recordTime are separate Strings; nothing here compares them or enforces an
     * order between them.
     */
    private String generateTime;
    private String gpsSpeed;
    private String ignitionSwitch;
    /**
     * Latitude as text, so "31.2" and "31.20" are kept as different strings, and any numeric
     * comparison must parse them first.
     */
    private String latitude;
    private String licensePlateNo;
    private String lineCode;
    private String lineId;
    private String longitude;
    private String offSet;
    private String organizationId;
    private String recordJournalNo;
    private String recordTime;
    /**
     * Kept under its name as given; the class attaches no meaning to it beyond storing the text.
     */
    private String reservedField5;
    /**
     * Vehicle speed text, separate from gpsSpeed; the class keeps both and never reconciles one
     * with the other.
     */
    private String speedOfAMotorVehicle;

    /**
     * Plain getters and setters follow, one pair per field. Each getter returns the stored
     * reference and each setter replaces it, accepting null or empty text without complaint.
     */
    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Returns rotateSpeed as text; a caller that needs a number must parse it, so a null or
     * non-numeric value fails at that parse rather than here.
     */
    public String getRotateSpeed() {
        return rotateSpeed;
    }

    public void setRotateSpeed(String rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public String getWaterTemperature() {
        return waterTemperature;
    }

    /**
     * Overwrites the previous coolant value outright; there is no history or merge.
     */
    public void setWaterTemperature(String waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    public String getLoadFactor() {
        return loadFactor;
    }

    public void setLoadFactor(String loadFactor) {
        this.loadFactor = loadFactor;
    }

    public String getUreaLevel() {
        return ureaLevel;
    }

    public void setUreaLevel(String ureaLevel) {
        this.ureaLevel = ureaLevel;
    }

    public String getTargetAccelerator() {
        return targetAccelerator;
    }

    public void setTargetAccelerator(String targetAccelerator) {
        this.targetAccelerator = targetAccelerator;
    }

    public String getActualAccelerator() {
        return actualAccelerator;
    }

    public void setActualAccelerator(String actualAccelerator) {
        this.actualAccelerator = actualAccelerator;
    }

    /**
     * Spelled with Tept as in the field. JavaBeans introspection derives the property name
     * airAdmissionTept from this getter, so renaming the method alone would change the property
     * name that tools see.
     */
    public String getAirAdmissionTept() {
        return airAdmissionTept;
    }

    public void setAirAdmissionTept(String airAdmissionTept) {
        this.airAdmissionTept = airAdmissionTept;
    }

    public String getEngineOilPressure() {
        return engineOilPressure;
    }

    public void setEngineOilPressure(String engineOilPressure) {
        this.engineOilPressure = engineOilPressure;
    }

    public String getTotalFuelConsum() {
        return totalFuelConsum;
    }

    public void setTotalFuelConsum(String totalFuelConsum) {
        this.totalFuelConsum = totalFuelConsum;
    }

    public String getInstantFuelConsum() {
        return instantFuelConsum;
    }

    public void setInstantFuelConsum(String instantFuelConsum) {
        this.instantFuelConsum = instantFuelConsum;
    }

    public String getElecTrtOpen() {
        return elecTrtOpen;
    }

    public void setElecTrtOpen(String elecTrtOpen) {
        this.elecTrtOpen = elecTrtOpen;
    }

    public String getPressIn() {
        return pressIn;
    }

    public void setPressIn(String pressIn) {
        this.pressIn = pressIn;
    }

    public String getOxyConcen() {
        return oxyConcen;
    }

    public void setOxyConcen(String oxyConcen) {
        this.oxyConcen = oxyConcen;
    }

    public String getFuelTept() {
        return fuelTept;
    }

    public void setFuelTept(String fuelTept) {
        this.fuelTept = fuelTept;
    }

    public String getOilTept() {
        return oilTept;
    }

    public void setOilTept(String oilTept) {
        this.oilTept = oilTept;
    }

    public String getGasTept() {
        return gasTept;
    }

    public void setGasTept(String gasTept) {
        this.gasTept = gasTept;
    }

    public String getGasPres() {
        return gasPres;
    }

    public void setGasPres(String gasPres) {
        this.gasPres = gasPres;
    }

    public String getTorquePer() {
        return torquePer;
    }

    public void setTorquePer(String torquePer) {
        this.torquePer = torquePer;
    }

    public String getTorqueMax() {
        return torqueMax;
    }

    public void setTorqueMax(String torqueMax) {
        this.torqueMax = torqueMax;
    }

    public String getStoreTept() {
        return storeTept;
    }

    public void setStoreTept(String storeTept) {
        this.storeTept = storeTept;
    }

    public String getAcltPedalOpe() {
        return acltPedalOpe;
    }

    public void setAcltPedalOpe(String acltPedalOpe) {
        this.acltPedalOpe = acltPedalOpe;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public String getColdInTept() {
        return coldInTept;
    }

    public void setColdInTept(String coldInTept) {
        this.coldInTept = coldInTept;
    }

    public String getColdDrainTept() {
        return coldDrainTept;
    }

    public void setColdDrainTept(String coldDrainTept) {
        this.coldDrainTept = coldDrainTept;
    }

    /**
     * The lowercase a in Coldambient gives the bean property name coldambientTept, which matches
     * the field. Capitalising it in only the getter or only the field would make the two disagree.
     */
    public String getColdambientTept() {
        return coldambientTept;
    }

    public void setColdambientTept(String coldambientTept) {
        this.coldambientTept = coldambientTept;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getIgnitionSwitch() {
        return ignitionSwitch;
    }

    public void setIgnitionSwitch(String ignitionSwitch) {
        this.ignitionSwitch = ignitionSwitch;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Under JavaBeans rules getOffSet exposes a property named offSet, which matches the field
     * spelled with a capital S.
     */
    public String getOffSet() {
        return offSet;
    }

    public void setOffSet(String offSet) {
        this.offSet = offSet;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getRecordJournalNo() {
        return recordJournalNo;
    }

    public void setRecordJournalNo(String recordJournalNo) {
        this.recordJournalNo = recordJournalNo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getReservedField5() {
        return reservedField5;
    }

    public void setReservedField5(String reservedField5) {
        this.reservedField5 = reservedField5;
    }

    /**
     * Bean introspection maps this getter to the property speedOfAMotorVehicle: it drops get,
     * lowercases the next letter and keeps the rest.
     */
    public String getSpeedOfAMotorVehicle() {
        return speedOfAMotorVehicle;
    }

    /**
     * Last setter in the class; like the others it simply replaces the stored text.
     */
    public void setSpeedOfAMotorVehicle(String speedOfAMotorVehicle) {
        this.speedOfAMotorVehicle = speedOfAMotorVehicle;
    }
}
