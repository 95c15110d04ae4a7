/*
 * Summarises unsafe driving as two totals, behaviour count and vehicle count, each paired with an
 * average. Totals are ints and averages are doubles. Each average is stored as supplied rather
 * than computed from its total.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class UnsafeBehaviorStatistics implements Serializable {
    private int ubsafeBhv;  //不安全驾驶行为次数

    public int getUbsafeBhv() {
        return ubsafeBhv;
    }

    public void setUbsafeBhv(int ubsafeBhv) {
        this.ubsafeBhv = ubsafeBhv;
    }

    public double getAvgUbsafeBhv() {
        return avgUbsafeBhv;
    }

    public void setAvgUbsafeBhv(double avgUbsafeBhv) {
        this.avgUbsafeBhv = avgUbsafeBhv;
    }

    /**
     * For example, 10 behaviours over 4 vehicles would average 2.5. That division is not performed
     * in this class, so the caller must store the result.
     */
    private double avgUbsafeBhv;  //平均不安全驾驶行为次数

    public int getUbsafeCars() {
        return ubsafeCars;
    }

    public void setUbsafeCars(int ubsafeCars) {
        this.ubsafeCars = ubsafeCars;
    }

    private int ubsafeCars;  //不安全驾驶车次

    public double getAvgUbsafeCars() {
        return avgUbsafeCars;
    }

    public void setAvgUbsafeCars(double avgUbsafeCars) {
        this.avgUbsafeCars = avgUbsafeCars;
    }

    private double avgUbsafeCars;  //平均不安全驾驶车次
}
