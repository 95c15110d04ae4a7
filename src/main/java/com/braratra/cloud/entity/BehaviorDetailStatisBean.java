/*
 * Carries one row of a behaviour statistic: line, vehicle and plate identifiers, a combined
 * driver-name string, a count and a behaviour code. Each field has a plain getter and setter with
 * no checks.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class BehaviorDetailStatisBean implements Serializable {
    private String lineId;
    private String lineName;
    private String carId;
    private String licPltNo;
    /**
     * The name is plural but the field is a single String. Several driver names therefore arrive
     * already joined by whoever fills the bean, and this class does not split them.
     */
    private String drvNames;
    /**
     * The count is a primitive int, so an unset count reads as 0 rather than null.
     */
    private int totalNum;
    private String drvSctBhv;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public String getDrvNames() {
        return drvNames;
    }

    public void setDrvNames(String drvNames) {
        this.drvNames = drvNames;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getDrvSctBhv() {
        return drvSctBhv;
    }

    public void setDrvSctBhv(String drvSctBhv) {
        this.drvSctBhv = drvSctBhv;
    }
}
