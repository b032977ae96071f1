// Stand-in for the AMap 3D map (not served in the form the code calls): where the map looks (its
// centre) and how close (zoom level 3 to 20, as AMap counts them).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
