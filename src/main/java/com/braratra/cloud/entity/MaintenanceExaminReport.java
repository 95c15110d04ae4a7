/*
 * Holds one row of a maintenance check report list: vehicle identity, line name, check time and
 * three int fault counts, all set independently. Nothing here derives total from mftTotal and
 * resolve or checks their labels against each other. Each count is whatever the caller stores, or
 * 0 if never set.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 维修体检报告列表
 */
public class MaintenanceExaminReport implements Serializable {
    /**车内编号*/
    private String carInCd;

    /**车牌号*/
    private String licPltNo;

    /**线路名称*/
    private String lineName;

    /**
     * carId has no label; it is stored as given and read back unchanged.
     */
    private String carId;

    /**体检时间*/
    private String examTime;

    /**已解决故障*/
    private int mftTotal;

    /**未解决故障*/
    private int resolve;

    /**故障总计*/
    private int total;

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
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

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public int getMftTotal() {
        return mftTotal;
    }

    public void setMftTotal(int mftTotal) {
        this.mftTotal = mftTotal;
    }

    public int getResolve() {
        return resolve;
    }

    public void setResolve(int resolve) {
        this.resolve = resolve;
    }

    /**
     * total is an independent int; with mftTotal 3 and resolve 2 it still reads 0 until setTotal
     * is called.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
