// Stand-in for AMap search (its served jar needs AMap's servers): suggests places whose name or
// address holds the typed text, from the stand-in POI data (PoiData), answering on the main thread
// with AMap's codes (1000 = success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            if (!ServiceSettings.isPrivacyAccepted()) {
                throw new AMapException("隐私权限异常", AMapException.CODE_AMAP_PRIVACY_ERROR);
            }
            for (PoiData.Place place : PoiData.all()) {
                if (place.matches(query.getKeyword()) && (!query.getCityLimit() || place.inCity(query.getCity()))) {
                    tips.add(new Tip(place.name, place.address, new LatLonPoint(place.lat, place.lon)));
                }
            }
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, rCode);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
