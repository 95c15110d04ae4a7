/*
 * Holds one maintenance plan entry for a vehicle: identifiers, line name, the last, planned and
 * actual service dates and mileages, a category and a free-text remark. Every value, mileages
 * included, is a String. Whatever text the caller supplies is kept verbatim, and no arithmetic,
 * parsing or comparison happens in this class. Fields are declared next to their accessors rather
 * than at the top, but each one is private and reached only through its own getter and setter.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class MaintenancePlan  implements Serializable {
    private String carInCd;  //车ID
    private String lineName; //线路名字

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    private String licPltNo;  //车牌号


    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }



    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }


    public String getLastMaintenDate() {
        return lastMaintenDate;
    }

    public void setLastMaintenDate(String lastMaintenDate) {
        this.lastMaintenDate = lastMaintenDate;
    }

    private String lastMaintenDate; //上次检修时间

    /**
     * Returns the mileage as unparsed text. Turning it into a number, and deciding what to do with
     * null or non-numeric text, is left to the caller.
     */
    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    private String totalMile;       //当前车辆总里程

    public String getLastMaintenMile() {
        return lastMaintenMile;
    }

    public void setLastMaintenMile(String lastMaintenMile) {
        this.lastMaintenMile = lastMaintenMile;
    }

    private String lastMaintenMile; //上次检修时车辆总里程

    public String getPlanMaintenDate() {
        return planMaintenDate;
    }

    public void setPlanMaintenDate(String planMaintenDate) {
        this.planMaintenDate = planMaintenDate;
    }

    private String planMaintenDate; //计划检修时间


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;            //计划详细

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * A separate field from carInCd with its own accessors; the two are set independently and
     * nothing here keeps them equal.
     */
    private String carId;
    public String getPlanMaintenMile() {
        return planMaintenMile;
    }

    public void setPlanMaintenMile(String planMaintenMile) {
        this.planMaintenMile = planMaintenMile;
    }

    /**
     * Planned and actual values are separate pairs, so one object can carry both the plan and the
     * service that followed. Setting the actual date or mileage does not clear or change the
     * planned ones.
     */
    private String planMaintenMile;  //计划检修时车辆总里程

    public String getMaintenDate() {
        return maintenDate;
    }

    public void setMaintenDate(String maintenDate) {
        this.maintenDate = maintenDate;
    }

    /**
     * Holds text as given; an empty or null value here is not treated as "not yet serviced" by
     * anything in this class.
     */
    private String maintenDate;      //实际检修时间

    public String getMaintenMile() {
        return maintenMile;
    }

    public void setMaintenMile(String maintenMile) {
        this.maintenMile = maintenMile;
    }

    private String maintenMile;      //实际检修时车辆总里程

    public String getMaintenCgy() {
        return maintenCgy;
    }

    public void setMaintenCgy(String maintenCgy) {
        this.maintenCgy = maintenCgy;
    }

    private String maintenCgy;      //检修类别
}
