// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native GL library cannot load on the JVM: only the members this project calls.
package com.amap.api.maps.model;

import java.util.List;

/**
 * A marker on a map. It is kept in its map's marker list until remove(); changes may come from
 * any thread (the map redraws through the listener it was made with).
 */
public final class Marker {

    private final List<Marker> owner;
    private final Runnable onChange;

    private volatile LatLng position;
    private volatile String title;
    private volatile String snippet;
    private volatile float rotateAngle;
    private volatile boolean infoWindowShown;
    private final BitmapDescriptor icon;
    private final boolean flat;

    /**
     * Made by the stand-in AMap: {@code owner} is the map's marker list (this marker is already
     * in it), {@code onChange} asks the map to redraw.
     */
    public Marker(List<Marker> owner, Runnable onChange, MarkerOptions options) {
        this.owner = owner;
        this.onChange = onChange;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.flat = options.flat;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        onChange.run();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setTitle(String title) {
        this.title = title;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isFlat() {
        return flat;
    }

    /** The window shows the title (and snippet) above the marker until the map is cleared. */
    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
        onChange.run();
    }
}
