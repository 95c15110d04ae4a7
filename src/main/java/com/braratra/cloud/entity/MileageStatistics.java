/*
 * Holds one vehicle's mileage summary row: its identifiers, its type, the distance driven and the
 * driving time. The two measures are doubles that default to 0.0. The identifiers and type are
 * Strings stored as given, with no checks.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class MileageStatistics  implements Serializable {
    private String carInCd;  //车ID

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

    private String licPltNo;  //车牌号
    private String carType;   //车类型
    /**
     * Independent of rngOprtDura, which is declared at the end of the class; setting one never
     * changes the other.
     */
    private double rngMile;  //行驶里程

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public double getRngMile() {
        return rngMile;
    }

    public void setRngMile(double rngMile) {
        this.rngMile = rngMile;
    }

    public double getRngOprtDura() {
        return rngOprtDura;
    }

    public void setRngOprtDura(double rngOprtDura) {
        this.rngOprtDura = rngOprtDura;
    }

    /**
     * Declared after its accessors; field placement has no effect on behaviour.
     */
    private double rngOprtDura;// 行驶时间
}
