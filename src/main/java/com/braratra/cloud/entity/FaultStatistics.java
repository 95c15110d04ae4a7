/*
 * Holds fault totals as ints beside matching averages as doubles, each set by the caller. No
 * average is computed here, so avgSerious stays 0.0 until setAvgSerious is called, even when
 * seriousFaults is non-zero.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 故障统计信息
 */
public class FaultStatistics implements Serializable {
    /** 故障总数*/
    private int faultCars;

    /** 故障总数平均值*/
    private double avgFaultCars;

    /** 一般故障总数*/
    private int commonFaults;

    /** 一般故障总数平均值*/
    private double avgCommon;

    /** 严重故障总数*/
    private int seriousFaults;

    /** 严重故障总数平均值*/
    private double avgSerious;

    public int getSeriousFaults() {
        return seriousFaults;
    }

    public void setSeriousFaults(int seriousFaults) {
        this.seriousFaults = seriousFaults;
    }

    public double getAvgSerious() {
        return avgSerious;
    }

    public void setAvgSerious(double avgSerious) {
        this.avgSerious = avgSerious;
    }

    public int getCommonFaults() {
        return commonFaults;
    }

    public void setCommonFaults(int commonFaults) {
        this.commonFaults = commonFaults;
    }

    public double getAvgCommon() {
        return avgCommon;
    }

    public void setAvgCommon(double avgCommon) {
        this.avgCommon = avgCommon;
    }

    public int getFaultCars() {
        return faultCars;
    }

    public void setFaultCars(int faultCars) {
        this.faultCars = faultCars;
    }

    /**
     * Average of faultCars as stored. A caller that derives it from 7 faults over 2 days must
     * divide in double to keep 3.5, because int division yields 3.
     */
    public double getAvgFaultCars() {
        return avgFaultCars;
    }

    public void setAvgFaultCars(double avgFaultCars) {
        this.avgFaultCars = avgFaultCars;
    }
}
