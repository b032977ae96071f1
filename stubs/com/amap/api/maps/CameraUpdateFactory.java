// Stand-in for the AMap 3D map (not served in the form the code calls): makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, AMap.clampZoom(zoom)));
    }

    /** Centres the box and takes the highest zoom at which it fits inside the view less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double x1 = AMap.worldX(bounds.southwest.longitude, 0);
            double x2 = AMap.worldX(bounds.northeast.longitude, 0);
            double y1 = AMap.worldY(bounds.northeast.latitude, 0);
            double y2 = AMap.worldY(bounds.southwest.latitude, 0);
            LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double spanX = Math.max(x2 - x1, 1e-9);
            double spanY = Math.max(y2 - y1, 1e-9);
            double roomX = Math.max(width - 2 * padding, 1);
            double roomY = Math.max(height - 2 * padding, 1);
            float zoom = (float) (Math.log(Math.min(roomX / spanX, roomY / spanY)) / Math.log(2));
            return new CameraPosition(centre, AMap.clampZoom(zoom));
        });
    }
}
