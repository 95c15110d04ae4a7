/*
 * Pairs a report date string with a double trend value through plain accessors.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class CarEnergyTrend implements Serializable {
    private String reportDate;
    /**
     * The value is a primitive double, so an unset value reads as 0.0 rather than null.
     */
    private double trendVal;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public double getTrendVal() {
        return trendVal;
    }

    public void setTrendVal(double trendVal) {
        this.trendVal = trendVal;
    }
}
