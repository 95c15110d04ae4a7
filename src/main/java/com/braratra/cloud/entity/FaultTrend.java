/*
 * Holds one point of a fault trend: a date label at day or month granularity, a total kept as text
 * and an int day count, all set independently.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 故障趋势
 */
public class FaultTrend implements Serializable {
    /** 年月日或者年月*/
    private  String reportDate;
    /** 故障总数*/
    private String trendVal1;

    /** 运营天数*/
    private int trendVal2;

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

    /**
     * Defaults to 0 when unset.
     */
    public int getTrendVal2() {
        return trendVal2;
    }

    public void setTrendVal2(int trendVal2) {
        this.trendVal2 = trendVal2;
    }
}
