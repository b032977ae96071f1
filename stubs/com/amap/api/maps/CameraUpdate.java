// Stand-in for the AMap 3D map (not served in the form the code calls): a camera move, worked out
// against the map view's size when it is applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
