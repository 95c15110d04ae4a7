// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native GL library cannot load on the JVM: only the members this project calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * A plain map view: no tiles, only a background on which it draws, in Web Mercator around the
 * camera, the polylines, the markers and the open info windows its AMap keeps. A tap on a marker
 * goes to the marker click listener; when that does not handle it the marker's window opens.
 */
public class MapView extends FrameLayout {

    /** Pixels of the whole world at zoom 0, before screen density. */
    private static final double WORLD_PIXELS = 256;

    private final AMap map = new AMap(this);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * The call does nothing in this stub, so the view keeps drawing while paused, whereas the
     * SDK's map pauses its rendering here.
     */
    public void onPause() {
    }

    /**
     * Nothing is written to the bundle in this stub, unlike the SDK, which saves the map's state
     * here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public AMap getMap() {
        return map;
    }

    /** The zoom at which the box from sw to ne fits this view less the padding. */
    float zoomToFit(LatLng sw, LatLng ne, int padding) {
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth() > 0 ? getWidth() : (int) (360 * density);
        int height = getHeight() > 0 ? getHeight() : (int) (640 * density);
        double spanX = Math.abs(mercatorX(ne.longitude) - mercatorX(sw.longitude));
        double spanY = Math.abs(mercatorY(ne.latitude) - mercatorY(sw.latitude));
        double freeX = Math.max(1, width - 2 * padding);
        double freeY = Math.max(1, height - 2 * padding);
        double zoom = AMap.MAX_ZOOM;
        if (spanX > 0 || spanY > 0) {
            double scaleX = spanX > 0 ? freeX / (spanX * WORLD_PIXELS * density) : Double.MAX_VALUE;
            double scaleY = spanY > 0 ? freeY / (spanY * WORLD_PIXELS * density) : Double.MAX_VALUE;
            zoom = Math.log(Math.min(scaleX, scaleY)) / Math.log(2);
        }
        return (float) Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom));
    }

    /** Longitude to 0..1 across the world. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to 0..1 down the world. */
    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    /** Screen point of a LatLng for the camera, as {x, y}. */
    private float[] toScreen(LatLng point, CameraPosition camera) {
        double world = WORLD_PIXELS * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double x = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world + getWidth() / 2f;
        double y = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world + getHeight() / 2f;
        return new float[]{(float) x, (float) y};
    }

    /** The camera to draw with: the one set, else one on the first point there is. */
    private CameraPosition drawCamera() {
        CameraPosition camera = map.getCameraPosition();
        if (camera != null && camera.target != null) {
            return camera;
        }
        for (Marker marker : map.markerSnapshot()) {
            if (marker.getPosition() != null) {
                return new CameraPosition(marker.getPosition(), 12, 0, 0);
            }
        }
        for (Polyline polyline : map.polylineSnapshot()) {
            if (!polyline.getPoints().isEmpty()) {
                return new CameraPosition(polyline.getPoints().get(0), 12, 0, 0);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.trafficEnabled ? Color.rgb(236, 240, 232) : Color.rgb(240, 237, 229));
        CameraPosition camera = drawCamera();
        if (destroyed || camera == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : map.polylineSnapshot()) {
            List<LatLng> points = polyline.getPoints();
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            for (int i = 0; i + 1 < points.size(); i++) {
                float[] a = toScreen(points.get(i), camera);
                float[] b = toScreen(points.get(i + 1), camera);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        List<Marker> markers = map.markerSnapshot();
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition(), camera);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p[0], p[1]);
            if (icon != null) {
                // anchored at the middle of its bottom edge
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(33, 150, 243));
                canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
            }
            canvas.restore();
        }
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && marker.getPosition() != null) {
                drawInfoWindow(canvas, marker, toScreen(marker.getPosition(), camera));
            }
        }
    }

    /** The adapter's view when it gives one, else a white box with the title and snippet. */
    private void drawInfoWindow(Canvas canvas, Marker marker, float[] p) {
        float density = getResources().getDisplayMetrics().density;
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        float top = p[1] - 40 * density;
        if (window != null) {
            window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            canvas.translate(p[0] - window.getMeasuredWidth() / 2f, top - window.getMeasuredHeight());
            window.draw(canvas);
            canvas.restore();
            return;
        }
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
        String[] lines = (snippet.length() == 0 ? title : title + "\n" + snippet).split("\n");
        paint.setTextSize(12 * density);
        float lineHeight = paint.getFontSpacing();
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float pad = 6 * density;
        float left = p[0] - width / 2 - pad;
        float boxTop = top - lines.length * lineHeight - 2 * pad;
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, boxTop, left + width + 2 * pad, top, paint);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left + pad, boxTop + pad + (i + 1) * lineHeight - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, but only a finger lift is acted on, as a possible marker tap.
        // This stub therefore neither pans nor zooms on a drag or pinch, unlike the SDK's map,
        // which follows these gestures by default.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        CameraPosition camera = drawCamera();
        if (camera == null) {
            return true;
        }
        float reach = 24 * getResources().getDisplayMetrics().density;
        List<Marker> markers = map.markerSnapshot();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition(), camera);
            if (Math.abs(event.getX() - p[0]) <= reach && event.getY() <= p[1] + reach / 2 && event.getY() >= p[1] - 2 * reach) {
                boolean handled = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(marker);
                if (!handled && marker.getTitle() != null) {
                    marker.showInfoWindow();
                }
                return true;
            }
        }
        return true;
    }
}
