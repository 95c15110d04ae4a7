// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native GL library cannot load on the JVM: only the members this project calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through the points it was added with, kept in its map's list until remove().
 */
public final class Polyline {

    private final List<Polyline> owner;
    private final Runnable onChange;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /**
     * Made by the stand-in AMap: {@code owner} is the map's polyline list (this line is already
     * in it), {@code onChange} asks the map to redraw.
     */
    public Polyline(List<Polyline> owner, Runnable onChange, PolylineOptions options) {
        this.owner = owner;
        this.onChange = onChange;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    /** The points in the order they were added. */
    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
        onChange.run();
    }
}
