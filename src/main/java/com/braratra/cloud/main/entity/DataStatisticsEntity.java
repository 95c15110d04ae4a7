/*
 * Holds one line's statistics for a single report date as a Serializable bean with plain getters
 * and setters and no validation. HistoryReportActivity has ResponseParser build these from the
 * rows of a paged server response, shows them through its adapter, and reads reportDate from the
 * tapped row to open the daily report for that date.
 */
package com.braratra.cloud.main.entity;

import java.io.Serializable;

/**
 * 线路的数据统计实体类
 */
public class DataStatisticsEntity implements Serializable {

    private int lineNum; // 序号
    private String lineId; // 线路id
    private String lineName; // 线路名称
    /**
     * Kept as a string and never parsed here; the history screen only passes it through
     * CommonUtil.stringToEmpty into the reportDate extra.
     */
    private String reportDate; // 报告日期
    /**
     * Counts such as this one, mftTotalCount and bhvTotal are doubles here, while
     * LineFaultStatisticsEntity holds its fault counts as ints, so copying a value between the two
     * needs a cast.
     */
    private double carNum; // 车辆数
    private double mftTotalCount; // 故障总数
    private double bhvTotal; // 不良驾驶总数
    private double totalFuelCsut; // 总油耗量
    private double totalEltCsut; // 总电耗量
    private double totalGasCsut; // 总气耗量
    private double totalMile; // 总里程

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public double getCarNum() {
        return carNum;
    }

    public void setCarNum(double carNum) {
        this.carNum = carNum;
    }

    public double getMftTotalCount() {
        return mftTotalCount;
    }

    public void setMftTotalCount(double mftTotalCount) {
        this.mftTotalCount = mftTotalCount;
    }

    public double getBhvTotal() {
        return bhvTotal;
    }

    public void setBhvTotal(double bhvTotal) {
        this.bhvTotal = bhvTotal;
    }

    public double getTotalFuelCsut() {
        return totalFuelCsut;
    }

    public void setTotalFuelCsut(double totalFuelCsut) {
        this.totalFuelCsut = totalFuelCsut;
    }

    public double getTotalEltCsut() {
        return totalEltCsut;
    }

    public void setTotalEltCsut(double totalEltCsut) {
        this.totalEltCsut = totalEltCsut;
    }

    public double getTotalGasCsut() {
        return totalGasCsut;
    }

    public void setTotalGasCsut(double totalGasCsut) {
        this.totalGasCsut = totalGasCsut;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }
}
