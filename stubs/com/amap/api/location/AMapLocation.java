// Stand-in for AMap location (its served jar needs AMap's servers): one fix of the device's
// position, or a failure with its AMap error code; the address and POI name come from the nearest
// place of the stand-in POI data (stubs/amap-pois.json).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_LAST_LOCATION_CACHE = 9;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String address = "";
    private String poiName = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** All fields as one line, for logs. */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#locationType=" + locationType + "#accuracy=" + getAccuracy() + "#city=" + city
                + "#address=" + address + "#poiName=" + poiName + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo;
    }
}
