/*
 * Records one completed maintenance event: when it happened, its category, what it cost and the
 * vehicle's total mileage at that time. Date and category are Strings kept as supplied. Cost and
 * mileage are doubles that stay 0.0 until set.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class MaintenanceRecord implements Serializable {

    public String getMaintenDate() {
        return maintenDate;
    }

    public void setMaintenDate(String maintenDate) {
        this.maintenDate = maintenDate;
    }

    private String maintenDate; //保养时间

    public String getMaintenCgy() {
        return maintenCgy;
    }

    public void setMaintenCgy(String maintenCgy) {
        this.maintenCgy = maintenCgy;
    }

    private String maintenCgy;    // 保养类型

    public double getMaintenFee() {
        return maintenFee;
    }

    public void setMaintenFee(double maintenFee) {
        this.maintenFee = maintenFee;
    }

    /**
     * Held as a double, so amounts carry binary floating-point rounding; for example, adding 0.1
     * ten times does not give exactly 1.0.
     */
    private double maintenFee;      //保养费用

    public double getMaintenMile() {
        return maintenMile;
    }

    public void setMaintenMile(double maintenMile) {
        this.maintenMile = maintenMile;
    }

    private double maintenMile;      //保养时车辆总里程
}
