// Stand-in for the AMap 3D map (not served in the form the code calls): how the map shows the
// device's position (the type is kept; the stand-in draws a plain blue dot) and how often it
// refreshes it.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 4;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
