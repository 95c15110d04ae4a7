/*
 * Holds one cost-trend point: report date and trendVal1 as text, and trendVal2 as a double, each
 * with plain accessors.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class EnergyCostAnalysis implements Serializable {
    private String reportDate;
    private String trendVal1;
    /**
     * A primitive double defaults to 0.0 and cannot be null, so an unset value and a real zero
     * look the same.
     */
    private double trendVal2;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getTrendVal1() {
        return trendVal1;
    }

    public void setTrendVal1(String trendVal1) {
        this.trendVal1 = trendVal1;
    }

    public double getTrendVal2() {
        return trendVal2;
    }

    public void setTrendVal2(double trendVal2) {
        this.trendVal2 = trendVal2;
    }
}
