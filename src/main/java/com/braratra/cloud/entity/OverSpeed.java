/*
 * Describes one overspeed record: the vehicle's identifiers, the line it ran on and the recorded
 * time. All four values are Strings stored as given. The time is not parsed, so its format is
 * whatever the producer supplies.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class OverSpeed  implements Serializable {
    private String carInCd;  //车ID
    private String licPltNo;  //车牌号

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(String rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    /**
     * Declared after the accessors that use them; placement has no effect.
     */
    private String lineName; //线路名字
    private String rcrdTime; //时间

}
