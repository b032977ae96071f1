// Stand-in for AMap search (its served jar needs AMap's servers): one input suggestion.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String address;
    private final LatLonPoint point;

    public Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }
}
