/*
 * Read-only rank with no setters. Both values stay 0 unless they are filled reflectively.
 */
package com.braratra.cloud.entity;

/**
 * 单车能耗排名
 */
public class CarEnergyRank {

    private int total;    //参与排名的车辆数
    private int rcSort;    //名次

    public int getTotal() {
        return total;
    }

    public int getRcSort() {
        return rcSort;
    }
}
