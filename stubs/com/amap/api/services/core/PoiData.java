// Stand-in for AMap search (its served jar needs AMap's servers), not a class of the real SDK: the
// place data that the search and location stand-ins answer from, a small list of places read from
// amap-pois.json on the class path (kept in stubs/; fields name, address, lat, lon, city,
// citycode).
package com.amap.api.services.core;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {
    private static final String RESOURCE = "amap-pois.json";
    private static List<Place> places;

    private PoiData() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lon;
        public final String city;
        public final String cityCode;

        Place(String id, JSONObject json) throws JSONException {
            this.id = id;
            this.name = json.getString("name");
            this.address = json.optString("address");
            this.lat = json.getDouble("lat");
            this.lon = json.getDouble("lon");
            this.city = json.optString("city");
            this.cityCode = json.optString("citycode");
        }

        /** True when city is empty or names this place's city (by name, with or without 市, or code). */
        public boolean inCity(String city) {
            if (city == null || city.isEmpty()) {
                return true;
            }
            String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            return this.city.startsWith(name) || city.equals(cityCode);
        }

        /** True when keyword is empty or found in the name or the address. */
        public boolean matches(String keyword) {
            return keyword == null || keyword.trim().isEmpty()
                    || name.contains(keyword.trim()) || address.contains(keyword.trim());
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lon), name, address);
            item.setCityName(city);
            return item;
        }
    }

    /** All places, read once; throws AMapException when the data file is missing or broken. */
    public static synchronized List<Place> all() throws AMapException {
        if (places == null) {
            try (InputStream in = PoiData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new AMapException("未知错误", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                List<Place> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place("B0" + (1000 + i), array.getJSONObject(i)));
                }
                places = Collections.unmodifiableList(list);
            } catch (IOException | JSONException e) {
                throw new AMapException("未知错误", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
            }
        }
        return places;
    }

    /** The place nearest to the point within maxMetres, or null. */
    public static Place nearest(double lat, double lon, float maxMetres) throws AMapException {
        Place best = null;
        float bestDistance = maxMetres;
        DPoint point = new DPoint(lat, lon);
        for (Place place : all()) {
            float distance = CoordinateConverter.calculateLineDistance(point, new DPoint(place.lat, place.lon));
            if (distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }
}
