/*
 * Holds six text values describing one fault: name, type, time, location, count and state, each
 * set and read through its own accessor.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * The occurrence count is a String here, unlike the int in Fault, so a value such as "3" must be
 * parsed before any arithmetic and may even hold non-numeric text.
 */
public class FaultDetail implements Serializable {
    /**故障名称*/
    private String ecuMftName;
    /**故障类型名称*/
    private String mftTypeName;
    /**故障发生时间*/
    private String rcrdTime;
    /**具体位置描述*/
    private String gpsDetailAdr;
    /**累计次数*/
    private String mftOccurFreq;
    /**故障状态*/
    private String mftSt;

    public String getEcuMftName() {
        return ecuMftName;
    }

    public void setEcuMftName(String ecuMftName) {
        this.ecuMftName = ecuMftName;
    }

    public String getMftTypeName() {
        return mftTypeName;
    }

    public void setMftTypeName(String mftTypeName) {
        this.mftTypeName = mftTypeName;
    }

    public String getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(String rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    public String getGpsDetailAdr() {
        return gpsDetailAdr;
    }

    public void setGpsDetailAdr(String gpsDetailAdr) {
        this.gpsDetailAdr = gpsDetailAdr;
    }

    /**
     * Returns the count text unchanged; it is null until setMftOccurFreq is called.
     */
    public String getMftOccurFreq() {
        return mftOccurFreq;
    }

    public void setMftOccurFreq(String mftOccurFreq) {
        this.mftOccurFreq = mftOccurFreq;
    }

    public String getMftSt() {
        return mftSt;
    }

    public void setMftSt(String mftSt) {
        this.mftSt = mftSt;
    }
}
