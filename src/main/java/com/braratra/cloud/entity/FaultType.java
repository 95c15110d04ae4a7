/*
 * Holds one fault type's name, count, percentage and line average as a plain bean; all numbers are
 * ints.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/***
 * 故障类型统计
 */
public class FaultType implements Serializable {

    //故障类型
    private String faultTypeName;

    //故障数
    private int faultCount;

    //占比，百分比，已*100处理
    private int percent;

    //线路平均数
    private int lineAvg;

    public String getFaultTypeName() {
        return faultTypeName;
    }

    public void setFaultTypeName(String faultTypeName) {
        this.faultTypeName = faultTypeName;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * percent is already scaled by 100, so a share of 3 in 8 (0.375) is stored as 37 or 38,
     * depending on the caller's rounding, and the fraction is lost.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getLineAvg() {
        return lineAvg;
    }

    public void setLineAvg(int lineAvg) {
        this.lineAvg = lineAvg;
    }
}
