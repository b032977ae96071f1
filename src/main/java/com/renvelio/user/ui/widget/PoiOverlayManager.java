package com.renvelio.user.ui.widget;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the POIs of a search (AppointStep2Activity) as markers on the map: addToMap adds one
 * marker per POI, zoomToFit moves the camera over all of them, showOverlays opens the first
 * result's info window.
 */
public class PoiOverlayManager {

    /** Margin around the POIs when zooming, in pixels. */
    private static final int PADDING = 100;

    private final AMap mAMap;
    private final List<PoiItem> mPois;
    private final List<Marker> mMarkers = new ArrayList<>();

    public PoiOverlayManager(AMap aMap, List<PoiItem> pois) {
        mAMap = aMap;
        mPois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : mPois) {
            LatLng position = toLatLng(poi.getLatLonPoint());
            if (position == null) {
                continue;
            }
            mMarkers.add(mAMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())));
        }
    }

    public void zoomToFit() {
        if (mPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (PoiItem poi : mPois) {
            LatLng position = toLatLng(poi.getLatLonPoint());
            if (position != null) {
                bounds.include(position);
                any = true;
            }
        }
        if (any) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
        }
    }

    public void showOverlays() {
        if (!mMarkers.isEmpty()) {
            mMarkers.get(0).showInfoWindow();
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
