/*
 * Serializable holder for a line's fault counts, a total plus one count for each of four levels,
 * with plain getters and setters.
 */
package com.braratra.cloud.main.entity;

import java.io.Serializable;

/**
 * 线路故障数据统计结果
 */
public class LineFaultStatisticsEntity implements Serializable {

    /**
     * Set independently of the four level counts; nothing here keeps it equal to their sum, so a
     * consistent total such as 2+1+0+3 = 6 has to be supplied together with those counts.
     */
    private int mftTotalCount; // 故障总数
    private int mftLevel1Count; // 一级故障数量
    private int mftLevel2Count; // 二级故障数量
    private int mftLevel3Count; // 三级故障数量
    private int mftLevel4Count; // 四级故障数量

    public int getMftTotalCount() {
        return mftTotalCount;
    }

    public void setMftTotalCount(int mftTotalCount) {
        this.mftTotalCount = mftTotalCount;
    }

    public int getMftLevel1Count() {
        return mftLevel1Count;
    }

    public void setMftLevel1Count(int mftLevel1Count) {
        this.mftLevel1Count = mftLevel1Count;
    }

    public int getMftLevel2Count() {
        return mftLevel2Count;
    }

    public void setMftLevel2Count(int mftLevel2Count) {
        this.mftLevel2Count = mftLevel2Count;
    }

    public int getMftLevel3Count() {
        return mftLevel3Count;
    }

    public void setMftLevel3Count(int mftLevel3Count) {
        this.mftLevel3Count = mftLevel3Count;
    }

    public int getMftLevel4Count() {
        return mftLevel4Count;
    }

    public void setMftLevel4Count(int mftLevel4Count) {
        this.mftLevel4Count = mftLevel4Count;
    }
}
