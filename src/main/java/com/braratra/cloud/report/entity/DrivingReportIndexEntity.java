/*
 * Serializable holder for the totals of one driving report: odometer reading, oil, gas and
 * electricity consumption, a total run duration kept as text, and six counters named ecu1count
 * through bhv5count. The class only stores values through plain getters and setters, with no
 * validation, conversion or computation. Because it is Serializable, it can be put into a Bundle
 * or Intent extra as it is.
 */
package com.braratra.cloud.report.entity;

import java.io.Serializable;

public class DrivingReportIndexEntity implements Serializable{

    // 车辆总里程表读数
    private double totRngMile;
    // 总油耗
    private double totOilRngEnerCons;
    // 总天然气耗量
    private double totGasRngEnerCons;
    // 总电耗
    private double totElecRngEnerCons;
    // 总运行时间
    private String totRngOprtDura;
    /**
     * These six counters are stored as double, not as whole numbers, and default to 0.0 until a
     * setter runs. A count that was never delivered therefore reads the same as a real zero.
     */
    private double ecu1count;
    private double ecu2count;
    private double ecu3count;
    private double bhv11count;
    private double bhv12count;
    private double bhv5count;


    /**
     * Each numeric total is a primitive double, so reading one before it is set yields 0.0, never
     * null.
     */
    public double getTotRngMile() {
        return totRngMile;
    }

    public void setTotRngMile(double totRngMile) {
        this.totRngMile = totRngMile;
    }

    public double getTotOilRngEnerCons() {
        return totOilRngEnerCons;
    }

    public void setTotOilRngEnerCons(double totOilRngEnerCons) {
        this.totOilRngEnerCons = totOilRngEnerCons;
    }

    public double getTotGasRngEnerCons() {
        return totGasRngEnerCons;
    }

    public void setTotGasRngEnerCons(double totGasRngEnerCons) {
        this.totGasRngEnerCons = totGasRngEnerCons;
    }

    public double getTotElecRngEnerCons() {
        return totElecRngEnerCons;
    }

    public void setTotElecRngEnerCons(double totElecRngEnerCons) {
        this.totElecRngEnerCons = totElecRngEnerCons;
    }

    /**
     * Unlike the numeric totals, the duration is kept as text. Nothing here fixes its unit or
     * format, and it stays null until it is set.
     */
    public String getTotRngOprtDura() {
        return totRngOprtDura;
    }

    public void setTotRngOprtDura(String totRngOprtDura) {
        this.totRngOprtDura = totRngOprtDura;
    }

    public double getEcu1count() {
        return ecu1count;
    }

    public void setEcu1count(double ecu1count) {
        this.ecu1count = ecu1count;
    }

    public double getEcu2count() {
        return ecu2count;
    }

    public void setEcu2count(double ecu2count) {
        this.ecu2count = ecu2count;
    }

    public double getEcu3count() {
        return ecu3count;
    }

    public void setEcu3count(double ecu3count) {
        this.ecu3count = ecu3count;
    }

    public double getBhv11count() {
        return bhv11count;
    }

    public void setBhv11count(double bhv11count) {
        this.bhv11count = bhv11count;
    }

    public double getBhv12count() {
        return bhv12count;
    }

    public void setBhv12count(double bhv12count) {
        this.bhv12count = bhv12count;
    }

    public double getBhv5count() {
        return bhv5count;
    }

    public void setBhv5count(double bhv5count) {
        // No serialVersionUID is declared, so Java derives one from the class structure, and
        // adding, removing or renaming fields changes it.
        this.bhv5count = bhv5count;
    }
}
