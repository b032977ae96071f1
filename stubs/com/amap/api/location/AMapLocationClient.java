// Stand-in for AMap location (its served jar needs AMap's servers): answers the device's position
// from Android's LocationManager (the last known fix, then updates from the GPS and/or network
// provider as the option's mode asks), on the main thread. The address and POI name are those of
// the nearest place (within 1 km) of the stand-in POI data. Without a location permission it
// reports error 12, with no fix at all error 13, as AMap does.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions come straight from Android's providers, so latitude and longitude are the raw WGS-84
 * values rather than the GCJ-02 coordinates AMap returns inside China, and no AMap server is
 * asked.
 */
public class AMapLocationClient {
    private static final float ADDRESS_RADIUS_M = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(fix(location, false));
            if (option.isOnceLocation()) {
                stopLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(this::locate);
    }

    public void stopLocation() {
        started = false;
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        if (started) {
            return;
        }
        LocationManager manager = manager();
        if (!hasPermission() || manager == null) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        List<String> providers = providers();
        Location last = null;
        // The cache here is only Android's last known fix per provider, not a result stored by
        // AMap itself.
        if (option.isLocationCacheEnable()) {
            for (String provider : providers) {
                Location location = lastKnown(manager, provider);
                boolean keepGps = last != null && option.isGpsFirst() && LocationManager.GPS_PROVIDER.equals(last.getProvider());
                if (location != null && !keepGps && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        if (last != null) {
            deliver(fix(last, true));
            if (option.isOnceLocation()) {
                return;
            }
        }
        started = true;
        boolean listening = false;
        for (String provider : providers) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, Math.max(option.getInterval(), 1000L), 0f, updates, Looper.getMainLooper());
                    listening = true;
                }
            } catch (SecurityException e) {
                // coarse permission only: no GPS updates
            }
        }
        if (last == null) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，GPS和网络定位当前都不可用"));
        }
        if (!listening) {
            started = false;
        }
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // not allowed with the permission held, or no such provider on this device
            return null;
        }
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    /** GPS for Device_Sensors, network for Battery_Saving, both (GPS first) for Hight_Accuracy. */
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private AMapLocation fix(Location location, boolean cached) {
        AMapLocation fix = new AMapLocation(location);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setErrorInfo("success");
        // Every network-provider fix is labelled Wi-Fi, while AMap tells Wi-Fi apart from
        // cell-tower and other network fixes; a cached fix gets the last-location-cache type.
        fix.setLocationType(cached ? AMapLocation.LOCATION_TYPE_LAST_LOCATION_CACHE
                : LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (option.isNeedAddress()) {
            try {
                PoiData.Place place = PoiData.nearest(location.getLatitude(), location.getLongitude(), ADDRESS_RADIUS_M);
                if (place != null) {
                    fix.setAddress(place.address);
                    fix.setPoiName(place.name);
                    fix.setCity(place.city);
                }
            } catch (AMapException e) {
                // no place data: the fix goes out without an address
            }
        }
        return fix;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation failure = new AMapLocation("lbs");
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        return failure;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
