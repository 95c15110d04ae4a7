/*
 * One point in an unsafe-behaviour trend series: a date label, a String divider value and that
 * date's behaviour count as an int. All three are set independently.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class UnsafeBehaviorTrend implements Serializable {
    private String reportDate;   //日期

    public String getTrendVal1() {
        return trendVal1;
    }

    public void setTrendVal1(String trendVal1) {
        this.trendVal1 = trendVal1;
    }

    /**
     * A String, unlike the int count beside it, so it is carried as text and is never parsed here.
     */
    private String trendVal1;       //不安全行驶的线路的分割线

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getTrendVal2() {
        return trendVal2;
    }

    public void setTrendVal2(int trendVal2) {
        this.trendVal2 = trendVal2;
    }

    /**
     * Defaults to 0, so a point whose count was never set reads as no unsafe behaviour on that
     * date.
     */
    private int trendVal2;    //当前日期的不安全驾驶行为次数
}
