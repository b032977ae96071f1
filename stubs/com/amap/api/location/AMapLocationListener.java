// Stand-in for AMap location (its served jar needs AMap's servers): gets each fix or failure.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
