/*
 * One row of an unsafe-behaviour ranking: its position, behaviour name, occurrence count, share
 * and line average. The share is a preformatted String while the line average is a double. Neither
 * is derived here from occurCount or from the other.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class UnSafeBehaviorRank implements Serializable {
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Defaults to 0 when unset; nothing here ties it to the order of occurCount across rows.
     */
    private int rank;
    public String getBhvType() {
        return bhvType;
    }

    public void setBhvType(String bhvType) {
        this.bhvType = bhvType;
    }

    private String bhvType;  //名称

    public int getOccurCount() {
        return occurCount;
    }

    public void setOccurCount(int occurCount) {
        this.occurCount = occurCount;
    }

    private int occurCount;   // 次数

    public String getPerVal() {
        return perVal;
    }

    public void setPerVal(String perVal) {
        this.perVal = perVal;
    }

    private String perVal;    // 占比

    public double getLineAvgVal() {
        return lineAvgVal;
    }

    public void setLineAvgVal(double lineAvgVal) {
        this.lineAvgVal = lineAvgVal;
    }

    /**
     * A double, so it can hold a fractional average such as 2.5 while occurCount stays a whole
     * number.
     */
    private double lineAvgVal; // 线路平均值

}
