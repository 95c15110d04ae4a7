/*
 * One point in a mileage trend series: a date label paired with that date's driven distance. The
 * date is a String that nothing here parses or validates.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class MileageTrend implements Serializable {
    private String reportDate;   //日期

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public double getTrendVal2() {
        return trendVal2;
    }

    public void setTrendVal2(double trendVal2) {
        this.trendVal2 = trendVal2;
    }

    /**
     * A double that defaults to 0.0, so a point whose value was never set reads as zero distance.
     */
    private double trendVal2;    //当前日期的行驶里程
}
