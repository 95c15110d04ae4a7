/*
 * Holds one row of an energy ranking: vehicle code, line, plate number, driver name, day count,
 * two energy figures and an overall rank, with plain accessors.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class EnergyTrendRank implements Serializable {
    // 本期能耗
    private String enerConsMile;
    // 单机期均能耗
    private String energyPerMile;
    private String carInCd;
    /**
     * allrank is a primitive int, so it reads 0 when unset. Nothing here assigns or checks ranks,
     * so duplicate or skipped ranks pass through.
     */
    private int allrank;
    private String lineName;
    private String licPltNo;
    private String drvName;
    /**
     * days and both energy figures are Strings, so sorting them as text puts "10" before "9".
     * Parse them first to compare them numerically.
     */
    private String days;

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    public int getAllrank() {
        return allrank;
    }

    public void setAllrank(int allrank) {
        this.allrank = allrank;
    }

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

    public String getDrvName() {
        return drvName;
    }

    public void setDrvName(String drvName) {
        this.drvName = drvName;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getEnerConsMile() {
        return enerConsMile;
    }

    public void setEnerConsMile(String enerConsMile) {
        this.enerConsMile = enerConsMile;
    }

    public String getEnergyPerMile() {
        return energyPerMile;
    }

    public void setEnergyPerMile(String energyPerMile) {
        this.energyPerMile = energyPerMile;
    }
}
