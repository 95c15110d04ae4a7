/*
 * Wraps a single String vehicle display style so it can be passed around or serialized as one
 * object.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class VehicleStyleInfo implements Serializable {
    private String vehicleShowStyle;

    public String getVehicleShowStyle() {
        return vehicleShowStyle;
    }

    public void setVehicleShowStyle(String vehicleShowStyle) {
        this.vehicleShowStyle = vehicleShowStyle;
    }
}
