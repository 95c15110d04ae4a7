/*
 * Carries driving mileage and driving time, each as a value paired with a percentage. All four are
 * Strings, so they arrive already formatted. Nothing here computes a percentage from its value or
 * checks that it lies between 0 and 100.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class RunInfo  implements Serializable {
    private String enerMileVal;  //行驶里程值

    public String getEnerMileVal() {
        return enerMileVal;
    }

    public void setEnerMileVal(String enerMileVal) {
        this.enerMileVal = enerMileVal;
    }

    public String getEnerMilePer() {
        return enerMilePer;
    }

    public void setEnerMilePer(String enerMilePer) {
        this.enerMilePer = enerMilePer;
    }

    public String getEnerTimeVal() {
        return enerTimeVal;
    }

    public void setEnerTimeVal(String enerTimeVal) {
        this.enerTimeVal = enerTimeVal;
    }

    public String getEnerTimePer() {
        return enerTimePer;
    }

    public void setEnerTimePer(String enerTimePer) {
        this.enerTimePer = enerTimePer;
    }

    /**
     * Kept as text, so "45.5%" and "45.5" are both stored verbatim and neither form is normalised.
     */
    private String enerMilePer;  //行驶里程百分比
    private String enerTimeVal;  //行驶时间值
    private String enerTimePer;  //行驶时间百分比
}
