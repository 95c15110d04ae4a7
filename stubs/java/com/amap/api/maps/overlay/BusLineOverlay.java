// Stand-in for the AMap 3D map SDK's bus line overlay (com.amap.api.maps.overlay), whose map cannot load on the JVM: only the members this project calls.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus line of a search result: its route as a polyline and a marker, titled with the
 * station name, on each station.
 */
public class BusLineOverlay {

    private final AMap aMap;
    private final BusLineItem busLineItem;
    private Polyline routeLine;
    private final List<Marker> stationMarkers = new ArrayList<Marker>();

    public BusLineOverlay(Context context, AMap aMap, BusLineItem busLineItem) {
        this.aMap = aMap;
        this.busLineItem = busLineItem;
    }

    public void addToMap() {
        List<LatLng> route = toLatLngs(busLineItem.getDirectionsCoordinates());
        if (route.size() > 1) {
            routeLine = aMap.addPolyline(new PolylineOptions().addAll(route).color(Color.rgb(0, 153, 68)).width(12));
        }
        List<BusStationItem> stations = busLineItem.getBusStations();
        if (stations != null) {
            for (BusStationItem station : stations) {
                if (station.getLatLonPoint() != null) {
                    // Plain markers without icons; the SDK overlay draws stations with its own bus
                    // images.
                    stationMarkers.add(aMap.addMarker(new MarkerOptions()
                            .position(toLatLng(station.getLatLonPoint()))
                            .title(station.getBusStationName())));
                }
            }
        }
    }

    public void removeFromMap() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
    }

    /** Moves the camera so that the whole route and every station are in view. */
    public void zoomToSpan() {
        List<LatLng> points = toLatLngs(busLineItem.getDirectionsCoordinates());
        List<BusStationItem> stations = busLineItem.getBusStations();
        if (stations != null) {
            for (BusStationItem station : stations) {
                if (station.getLatLonPoint() != null) {
                    points.add(toLatLng(station.getLatLonPoint()));
                }
            }
        }
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30));
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> result = new ArrayList<LatLng>();
        if (points != null) {
            for (LatLonPoint point : points) {
                result.add(toLatLng(point));
            }
        }
        return result;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
