/*
 * Serializable record for one point of a driving trend series: a time label kept as text, plus
 * eight vehicle and engine readings stored as doubles. It has plain getters and setters only, with
 * no parsing, unit conversion or range checks. Every numeric reading defaults to 0.0 until it is
 * set.
 */
package com.braratra.cloud.report.entity;

import java.io.Serializable;

public class DrivingReportTrendEntity implements Serializable{

    // 时间点
    private String rcrdTime;
    // GPS车速
    private double gpsSpdOfMotVhi;
    // 发动机转速
    private double engiRtteSpd;
    // 发动机实际加速百分比
    private double engiActualAclt;
    // 电子节气门开度
    private double electThroOpe;
    // 氧浓度
    private double oxygenConcen;
    // 进气温度
    private double engiAirAdmissionTept;
    // 进气压力
    private double airAdmissionPrs;
    // 瞬时油耗
    private double instFuelCsut;

    /**
     * Returned exactly as stored. Nothing in this class parses the time or orders samples by it,
     * and it is null until set.
     */
    public String getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(String rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    public double getGpsSpdOfMotVhi() {
        return gpsSpdOfMotVhi;
    }

    public void setGpsSpdOfMotVhi(double gpsSpdOfMotVhi) {
        this.gpsSpdOfMotVhi = gpsSpdOfMotVhi;
    }

    public double getEngiRtteSpd() {
        return engiRtteSpd;
    }

    public void setEngiRtteSpd(double engiRtteSpd) {
        this.engiRtteSpd = engiRtteSpd;
    }

    public double getEngiActualAclt() {
        return engiActualAclt;
    }

    public void setEngiActualAclt(double engiActualAclt) {
        this.engiActualAclt = engiActualAclt;
    }

    public double getElectThroOpe() {
        return electThroOpe;
    }

    public void setElectThroOpe(double electThroOpe) {
        this.electThroOpe = electThroOpe;
    }

    public double getOxygenConcen() {
        return oxygenConcen;
    }

    public void setOxygenConcen(double oxygenConcen) {
        this.oxygenConcen = oxygenConcen;
    }

    public double getEngiAirAdmissionTept() {
        return engiAirAdmissionTept;
    }

    public void setEngiAirAdmissionTept(double engiAirAdmissionTept) {
        this.engiAirAdmissionTept = engiAirAdmissionTept;
    }

    public double getAirAdmissionPrs() {
        return airAdmissionPrs;
    }

    public void setAirAdmissionPrs(double airAdmissionPrs) {
        this.airAdmissionPrs = airAdmissionPrs;
    }

    public double getInstFuelCsut() {
        return instFuelCsut;
    }

    public void setInstFuelCsut(double instFuelCsut) {
        this.instFuelCsut = instFuelCsut;
    }
}
