/*
 * Holds one vehicle's fault tallies and its rank position as a mutable bean. The int counters
 * default to 0 and are set independently, so nothing here keeps total equal to serious plus normal
 * or computes rank from them.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 车辆指向信息
 */
public class FaultRank implements Serializable {
    /**车内编号*/
    private String carInCd;
    /**车牌*/
    private String licPltNo;
    /**故障次数统计*/
    private int total;
    /**严重次数*/
    private int serious;
    /**一般次数*/
    private int normal;
    /**排名*/
    private int rank;

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    /**
     * rank is stored as given; whoever calls setRank decides ties, ordering and the starting
     * number.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSerious() {
        return serious;
    }

    public void setSerious(int serious) {
        this.serious = serious;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }
}
