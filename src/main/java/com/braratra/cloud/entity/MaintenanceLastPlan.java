/*
 * Carries one vehicle's maintenance status as plain values: who the vehicle is, its current
 * odometer reading, the last service, the planned next service by mileage and by date, and what
 * remains until then. Every field is private and read or written only through its own getter and
 * setter. Nothing here computes one figure from another, so each value is exactly what the last
 * setter stored. Until set, Strings are null, mileages are 0.0 and the day count is 0.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

//保养计划
public class MaintenanceLastPlan implements Serializable {
    private String licPltNo;  //车牌号
    private String carInCd;  //车ID
    private double totalMile;   //车辆总里程
    private String lastMaintenDate; //上次保养日期
    private double lastMaintenMile; //上次保养里程
    private String maintenCgy;  //保养类型
    private double planMaintenMile; //计划保养里程
    /**
     * Stored on its own, not derived. Setting planMaintenMile or totalMile leaves it unchanged, so
     * a plan of 30000 with a total of 28500 shows 1500 here only if a caller stores 1500.
     */
    private  double remainMile;     //剩余保养里程
    private String planMaintenDate; //计划保养时间
    /**
     * Held as an int, so only whole days fit; unlike the mileages it cannot hold a fraction.
     */
    private int remainTime;         //剩余保养天数

    public String getLicPltNo() {
        return licPltNo;
    }

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    public String getLastMaintenDate() {
        return lastMaintenDate;
    }

    public void setLastMaintenDate(String lastMaintenDate) {
        this.lastMaintenDate = lastMaintenDate;
    }

    public double getLastMaintenMile() {
        return lastMaintenMile;
    }

    public void setLastMaintenMile(double lastMaintenMile) {
        this.lastMaintenMile = lastMaintenMile;
    }

    public String getMaintenCgy() {
        return maintenCgy;
    }

    public void setMaintenCgy(String maintenCgy) {
        this.maintenCgy = maintenCgy;
    }

    public double getPlanMaintenMile() {
        return planMaintenMile;
    }

    public void setPlanMaintenMile(double planMaintenMile) {
        this.planMaintenMile = planMaintenMile;
    }

    public double getRemainMile() {
        return remainMile;
    }

    public void setRemainMile(double remainMile) {
        this.remainMile = remainMile;
    }

    public String getPlanMaintenDate() {
        return planMaintenDate;
    }

    public void setPlanMaintenDate(String planMaintenDate) {
        this.planMaintenDate = planMaintenDate;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
    /**
     * Declared after the other accessors and without a comment; like the rest it starts null and
     * is reached only through the two methods below.
     */
    private String partsCode;
    public String getPartsCode() {
		return partsCode;
	}

	public void setPartsCode(String partsCode) {
		this.partsCode = partsCode;
	}

}
