/*
 * Links a vehicle id to the AMap Marker drawn for it. Both fields are plain references set through
 * setters, and both start as null.
 */
package com.braratra.cloud.entity;

import com.amap.api.maps.model.Marker;

/**
 * 地图上的车辆标记
 */
public class CarMarker {

    private String markerId;    //车辆ID
    private Marker marker;    //标记

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
