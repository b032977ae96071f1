// Stand-in for AMap search (its served jar needs AMap's servers): keyword search over the
// stand-in POI data (PoiData): places in the query's city whose name or address holds the
// keyword (an empty keyword lists them all), one page of them, answered on the main thread with
// AMap's codes (1000 = success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Objects;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    /** Throws when the user's privacy consent is not recorded in ServiceSettings, like the real SDK. */
    public PoiSearch(Context context, Query query) throws AMapException {
        if (!ServiceSettings.isPrivacyAccepted()) {
            throw new AMapException("隐私权限异常", AMapException.CODE_AMAP_PRIVACY_ERROR);
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            ArrayList<PoiItem> found = new ArrayList<>();
            for (PoiData.Place place : PoiData.all()) {
                if (place.matches(query.getQueryString()) && place.inCity(query.getCity())) {
                    found.add(place.toPoiItem());
                }
            }
            int size = Math.max(query.getPageSize(), 1);
            // pages count from 1; 0 is taken as the first page
            int from = Math.min(Math.max(query.getPageNum() - 1, 0) * size, found.size());
            int to = Math.min(from + size, found.size());
            result = new PoiResult(query, new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult poiResult = result;
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(poiResult, rCode);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return Objects.equals(queryString, other.queryString) && Objects.equals(category, other.category)
                    && Objects.equals(city, other.city) && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(queryString, category, city, pageSize, pageNum);
        }
    }
}
