// Stand-in for AMap's web search service (not part of AMap's API): the places that the stand-in
// PoiSearch, Inputtips, GeocodeSearch and AMapLocationClient answer from, kept in memory. They start
// as the places of stubs/amap/places.json (in the cities of the replacement server's data); tests
// and runs add more with add(). The served search jar's own classes (PoiItem, Tip, PoiResult, ...)
// carry the answers.
package com.amap.api.services.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    private static final String PLACES_FILE = "stubs/amap/places.json";
    private static final List<PoiItem> PLACES = new ArrayList<>();

    static {
        try {
            for (Object o : JSON.parseArray(new String(Files.readAllBytes(Paths.get(PLACES_FILE)), StandardCharsets.UTF_8))) {
                JSONObject p = (JSONObject) o;
                PoiItem place = new PoiItem(p.getString("id"), new LatLonPoint(p.getDoubleValue("lat"), p.getDoubleValue("lon")),
                        p.getString("title"), p.getString("address"));
                place.setProvinceName(p.getString("province"));
                place.setCityName(p.getString("city"));
                place.setAdName(p.getString("district"));
                PLACES.add(place);
            }
        } catch (IOException e) {
            // run outside the project's folder: no places until add()
        }
    }

    private LocalPlaces() {
    }

    public static synchronized void add(PoiItem place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** Places whose name or address holds the keyword (all for an empty one), in the order added. */
    public static synchronized List<PoiItem> matching(String keyword) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (keyword == null || keyword.isEmpty() || place.getTitle().contains(keyword)
                    || (place.getSnippet() != null && place.getSnippet().contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
