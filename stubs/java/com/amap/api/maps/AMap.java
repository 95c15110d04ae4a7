// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native GL library cannot load on the JVM: only the members this project calls.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of one MapView: it keeps the markers, the polylines and the camera that the code
 * sets, and its MapView draws them.
 */
public class AMap {

    public interface OnMarkerClickListener {
        /** @return true when the click is handled; false lets the map show the info window */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A whole custom window, or null. */
        View getInfoWindow(Marker marker);

        /** The contents of the default window, or null for title and snippet. */
        View getInfoContents(Marker marker);
    }

    /** Zoom levels the map accepts. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView mapView;

    final List<Marker> markers = new ArrayList<Marker>();

    final List<Polyline> polylines = new ArrayList<Polyline>();

    private volatile CameraPosition cameraPosition;

    boolean trafficEnabled;

    OnMarkerClickListener onMarkerClickListener;

    InfoWindowAdapter infoWindowAdapter;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            mapView.postInvalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Removes every marker and polyline; the camera stays. */
    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
        synchronized (polylines) {
            polylines.clear();
        }
        redraw.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker;
        synchronized (markers) {
            marker = new Marker(markers, redraw, options);
            markers.add(marker);
        }
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline;
        synchronized (polylines) {
            polyline = new Polyline(polylines, redraw, options);
            polylines.add(polyline);
        }
        redraw.run();
        return polyline;
    }

    /**
     * Moves the camera at once. A box is fitted into the view's current size (or a phone-sized
     * view before the first layout), keeping tilt and bearing at 0.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            CameraPosition p = update.position;
            cameraPosition = new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)), p.tilt, p.bearing);
        } else if (update.bounds != null) {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float zoom = mapView.zoomToFit(sw, ne, update.padding);
            cameraPosition = new CameraPosition(centre, zoom, 0, 0);
        }
        redraw.run();
    }

    /** The camera last set, or null while none has been set. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        redraw.run();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    List<Marker> markerSnapshot() {
        synchronized (markers) {
            return new ArrayList<Marker>(markers);
        }
    }

    List<Polyline> polylineSnapshot() {
        synchronized (polylines) {
            return new ArrayList<Polyline>(polylines);
        }
    }
}
