// Stand-in for AMap's web search service (not part of AMap's API): the places that the stand-in
// PoiSearch, Inputtips and GeocodeSearch answer from, kept in memory. Tests and runs add them with
// add(); the served search jar's own classes (PoiItem, Tip, PoiResult, ...) carry the answers.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    private static final List<PoiItem> PLACES = new ArrayList<>();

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
