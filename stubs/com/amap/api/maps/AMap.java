// Stand-in for the AMap 3D map (not served in the form the code calls): the map's model, kept by
// a MapView: markers, camera, controls and the my-location setting. Positions are laid out in Web
// Mercator like AMap's tiles (256 px per tile, zoom 3 to 20).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** Beijing at city zoom until the camera is moved, as AMap opens. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.updateMyLocation();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.updateMyLocation();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate, m -> {
            markers.remove(m);
            view.invalidate();
        });
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        view.applyCamera(update);
    }

    void setCamera(CameraPosition camera) {
        this.camera = camera;
        view.invalidate();
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x in pixels of the whole world map at this zoom. */
    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    /** y in pixels of the whole world map at this zoom. */
    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }
}
