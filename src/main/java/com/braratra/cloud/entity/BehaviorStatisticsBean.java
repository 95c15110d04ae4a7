/*
 * Per-vehicle tally of driving behaviours with a per-behaviour breakdown. Because it is
 * Serializable, the BehaviorDetailStatisBean elements must also be serializable for serialization
 * to succeed. Only dealNum and undealNum have setters, and changing them leaves totalNum as it
 * was.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 单车驾驶行为统计(处理数/未处理数及各行为明细)
 */
public class BehaviorStatisticsBean implements Serializable {

    private String carId;    //车辆ID
    private String licPltNo;    //车牌号
    private String drvNames;    //驾驶员
    private int totalNum;    //行为总数
    private int dealNum;    //已处理数
    private int undealNum;    //未处理数
    /**
     * No field has an initializer, so this list is null until it is filled.
     */
    private List<BehaviorDetailStatisBean> detailStatis;    //各行为统计

    public String getCarId() {
        return carId;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public String getDrvNames() {
        return drvNames;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getDealNum() {
        return dealNum;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public int getUndealNum() {
        return undealNum;
    }

    public void setUndealNum(int undealNum) {
        this.undealNum = undealNum;
    }

    public List<BehaviorDetailStatisBean> getDetailStatis() {
        return detailStatis;
    }
}
