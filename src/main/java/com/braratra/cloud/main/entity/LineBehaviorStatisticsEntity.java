/*
 * Serializable pair of a bad-driving behavior name and the number of times it occurred, with plain
 * getters and setters and no validation.
 */
package com.braratra.cloud.main.entity;

import java.io.Serializable;

/**
 * 线路不良驾驶数据统计结果
 */
public class LineBehaviorStatisticsEntity implements Serializable {

    private String bhvName; // 不良驾驶名称
    private int bhvCount; // 不良驾驶次数

    public String getBhvName() {
        return bhvName;
    }

    public void setBhvName(String bhvName) {
        this.bhvName = bhvName;
    }

    public int getBhvCount() {
        return bhvCount;
    }

    public void setBhvCount(int bhvCount) {
        this.bhvCount = bhvCount;
    }
}
