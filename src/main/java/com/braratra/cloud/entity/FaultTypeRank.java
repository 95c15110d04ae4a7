/*
 * Holds one row of a fault-type ranking: rank, fault name, share, count and line average, each set
 * independently by the caller.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 故障类型排名
 */
public class FaultTypeRank implements Serializable {
    /**排名*/
    private int rank;
    /**故障名称*/
    private String ecuMftName;
    /**占比*/
    private String perVal;
    /**故障次数*/
    private int ecuMftCount;
    /**线路平均值*/
    private int lineAvgVal;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
    public String getEcuMftName() {
        return ecuMftName;
    }

    public void setEcuMftName(String ecuMftName) {
        this.ecuMftName = ecuMftName;
    }

    public int getEcuMftCount() {
        return ecuMftCount;
    }

    public void setEcuMftCount(int ecuMftCount) {
        this.ecuMftCount = ecuMftCount;
    }

    /**
     * The share is a String here, while FaultType keeps its percentage as an int, so moving values
     * between them needs formatting or parsing.
     */
    public String getPerVal() {
        return perVal;
    }

    public void setPerVal(String perVal) {
        this.perVal = perVal;
    }

    public int getLineAvgVal() {
        return lineAvgVal;
    }

    public void setLineAvgVal(int lineAvgVal) {
        this.lineAvgVal = lineAvgVal;
    }
}
