/*
 * Mutable, serializable record of one energy-use anomaly. Line, vehicle, driver and time are kept
 * as strings exactly as set. Nothing here parses or checks them, so the format of the time is
 * whatever the producer supplies.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 能耗异常项
 */
public class EnergyAbnormalItem implements Serializable {

    private String line;    //线路
    private String vehicleNo;    //车辆
    private String driver;    //驾驶员
    private String time;    //时间

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
