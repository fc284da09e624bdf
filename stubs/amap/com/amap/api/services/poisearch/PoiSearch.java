// Stand-in for AMap's POI search (com.amap.api:search's web service can't be reached here): it
// searches the in-memory places of LocalPlaces around the bound's centre and answers on the main
// thread, as the SDK does. Replaces the served jar's PoiSearch (same name, earlier on the class path).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;

        /**
         * This stub drops category and city, whereas the SDK's query narrows the search by them.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places within the bound (nearest first), at most one page. */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : LocalPlaces.matching(query.getQueryString())) {
            if (bound == null || LocalPlaces.distance(bound.getCenter(), place.getLatLonPoint()) <= bound.getRange()) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(LocalPlaces.distance(bound.getCenter(), a.getLatLonPoint()),
                            LocalPlaces.distance(bound.getCenter(), b.getLatLonPoint()));
                }
            });
        }
        while (found.size() > query.getPageSize()) {
            found.remove(found.size() - 1);
        }
        // Every search answers page 1 with the first pageSize places, whereas the SDK's query can
        // ask for later pages.
        final PoiResult result = PoiResult.createPagedResult(query, bound, new ArrayList<String>(),
                new ArrayList<SuggestionCity>(), query.getPageSize(), 1, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
