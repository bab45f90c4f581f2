// Stand-in for the AMap map SDK: keeps the camera and markers, and converts points with Web Mercator;
// it also stands in for UiSettings and Projection. Display settings do nothing, as nothing draws.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.maps.model.*;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    OnMapTouchListener onMapTouchListener;
    OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private final List<Marker> markers = new ArrayList<>();
    private final Point center = new Point();

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public AMap getUiSettings() {
        return this;
    }

    /**
     * These display settings do nothing in this stub, unlike the AMap SDK, where they change what
     * the map shows.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setPointToCenter(int x, int y) {
        center.set(x, y);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraPosition update) {
        camera = new CameraPosition(update.target == null ? camera.target : update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Jumps at once and fires both camera callbacks synchronously in this stub, unlike the AMap
     * SDK, which animates the move over time.
     */
    public void animateCamera(CameraPosition update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every added marker in this stub, while the AMap SDK returns only the markers
     * currently visible on the screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public void clear(boolean keepMyLocation) {
        markers.clear();
    }

    public AMap getProjection() {
        return this;
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] p = world(latLng);
        double[] t = world(camera.target);
        return new Point((int) Math.round(center.x + p[0] - t[0]), (int) Math.round(center.y + p[1] - t[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double[] t = world(camera.target);
        double x = t[0] + point.x - center.x;
        double y = t[1] + point.y - center.y;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360 - 180);
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    /** Web Mercator pixel coordinates of a point in a world of 256 * 2^zoom pixels. */
    private double[] world(LatLng latLng) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[]{(latLng.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }
}
