// Stand-in for the AMap 3D map (not served in the form the code calls): the map's controls.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
