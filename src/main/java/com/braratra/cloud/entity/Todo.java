/*
 * Groups four int counters, faultCount, bhvCount, enerExcptVal and maintExpire, into one
 * Serializable object. Each starts at 0 and changes only through its setter. The counters are
 * independent, and nothing here sums, bounds or cross-checks them.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class Todo implements Serializable {
    private int faultCount;

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public int getBhvCount() {
        return bhvCount;
    }

    public void setBhvCount(int bhvCount) {
        this.bhvCount = bhvCount;
    }

    public int getEnerExcptVal() {
        return enerExcptVal;
    }

    public void setEnerExcptVal(int enerExcptVal) {
        this.enerExcptVal = enerExcptVal;
    }

    public int getMaintExpire() {
        return maintExpire;
    }

    public void setMaintExpire(int maintExpire) {
        this.maintExpire = maintExpire;
    }

    /**
     * Declared below the accessors. As ints, these cannot hold values above 2147483647.
     */
    private int bhvCount;
    private int enerExcptVal;
    private int maintExpire;
}
