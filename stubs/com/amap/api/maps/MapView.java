// Stand-in for the AMap 3D map (not served in the form the code calls; the real one needs AMap's
// servers and a native library): a plain FrameLayout holding an AMap. It draws no tiles, only a
// plain background with the markers (and the title of one whose info window is shown) and, when
// my-location is on, the device's last known position from Android's LocationManager as a blue
// dot. Nothing is drawn until the user's privacy consent is recorded in MapsInitializer.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap_camera_lat";
    private static final String KEY_LNG = "amap_camera_lng";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private AMap map;
    private CameraUpdate pendingCamera;
    private boolean resumed;
    private boolean centredOnMyLocation;
    private LatLng myLocation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable refreshMyLocation = this::updateMyLocation;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            getMap().setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LNG)), savedInstanceState.getFloat(KEY_ZOOM)));
            centredOnMyLocation = true;
        }
    }

    public void onResume() {
        resumed = true;
        updateMyLocation();
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(refreshMyLocation);
    }

    public void onDestroy() {
        resumed = false;
        removeCallbacks(refreshMyLocation);
        if (map != null) {
            map.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDouble(KEY_LAT, camera.target.latitude);
            outState.putDouble(KEY_LNG, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    void applyCamera(CameraUpdate update) {
        if (getWidth() == 0 || getHeight() == 0) {
            // not laid out yet: a bounds move needs the view's size
            pendingCamera = update;
            return;
        }
        centredOnMyLocation = true;
        map.setCamera(update.move.apply(map.getCameraPosition(), getWidth(), getHeight()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingCamera != null && w > 0 && h > 0) {
            CameraUpdate update = pendingCamera;
            pendingCamera = null;
            applyCamera(update);
        }
    }

    /** Reads the device's last known position while my-location is on, again every style interval. */
    void updateMyLocation() {
        removeCallbacks(refreshMyLocation);
        if (map == null || !map.isMyLocationEnabled() || !resumed) {
            myLocation = null;
            invalidate();
            return;
        }
        Location best = null;
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no location permission, or no such provider on this device
                }
            }
        }
        myLocation = best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
        int type = map.getMyLocationStyle().getMyLocationType();
        // types 1 to 4 move the camera to the position; 0 and the "no center" types 5 to 7 do not
        if (myLocation != null && !centredOnMyLocation && type >= 1 && type <= 4) {
            applyCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 17f));
        }
        invalidate();
        postDelayed(refreshMyLocation, Math.max(1000, map.getMyLocationStyle().getInterval()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        if (map == null || !MapsInitializer.isPrivacyAccepted()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float[] xy = toScreen(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(xy[0], xy[1], 7 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xy[0], xy[1], 3 * density, paint);
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.getTitle(), xy[0] - paint.measureText(marker.getTitle()) / 2,
                        xy[1] - 10 * density, paint);
            }
        }
        if (myLocation != null) {
            float[] xy = toScreen(myLocation);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xy[0], xy[1], 8 * density, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(xy[0], xy[1], 6 * density, paint);
        }
    }

    private float[] toScreen(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double x = AMap.worldX(point.longitude, camera.zoom) - AMap.worldX(camera.target.longitude, camera.zoom);
        double y = AMap.worldY(point.latitude, camera.zoom) - AMap.worldY(camera.target.latitude, camera.zoom);
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }
}
