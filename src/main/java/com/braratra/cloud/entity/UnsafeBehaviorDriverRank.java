/*
 * One driver's row in an unsafe-behaviour ranking: a rank, the driver's name, a total and a
 * separate count for each behaviour kind. All counts are ints that default to 0 and are set
 * independently through their own accessors. Nothing in the class relates the counts to each other
 * or to the rank.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class UnsafeBehaviorDriverRank implements Serializable {
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    private int rank; //排行

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    private String driver; //司机

    public int getTotalBehaviors() {
        return totalBehaviors;
    }

    public void setTotalBehaviors(int totalBehaviors) {
        this.totalBehaviors = totalBehaviors;
    }

    /**
     * Stored, not computed: it is not kept equal to the sum of the six per-kind counts. For
     * example, setting bhvAcc to 3 leaves this field at its previous value, so callers must set
     * both.
     */
    private int totalBehaviors; //总计

    public int getBhvAcc() {
        return bhvAcc;
    }

    public void setBhvAcc(int bhvAcc) {
        this.bhvAcc = bhvAcc;
    }

    private int bhvAcc;  //急加速

    public int getBhvDec() {
        return bhvDec;
    }

    public void setBhvDec(int bhvDec) {
        this.bhvDec = bhvDec;
    }

    private int bhvDec;   //急减速

    public int getBhvCoast() {
        return bhvCoast;
    }

    public void setBhvCoast(int bhvCoast) {
        this.bhvCoast = bhvCoast;
    }

    private int bhvCoast;  //空挡滑行

    public int getBhvOpen() {
        return bhvOpen;
    }

    public void setBhvOpen(int bhvOpen) {
        this.bhvOpen = bhvOpen;
    }

    private int bhvOpen;  //开门行驶

    public int getBhvClose() {
        return bhvClose;
    }

    public void setBhvClose(int bhvClose) {
        this.bhvClose = bhvClose;
    }

    private int bhvClose;  //关门太早

    public int getBhvOther() {
        return bhvOther;
    }

    public void setBhvOther(int bhvOther) {
        this.bhvOther = bhvOther;
    }

    /**
     * Catch-all count beside the five named kinds; like them it is set on its own and feeds
     * nothing here.
     */
    private int bhvOther;  //其他
}
