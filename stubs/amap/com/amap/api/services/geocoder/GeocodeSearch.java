// Stand-in for AMap's geocoding (com.amap.api:search's web service can't be reached here): a point
// is named after the nearest in-memory place of LocalPlaces within the query's radius (address,
// then name); with none that near the address is empty, as the service answers for a point with no
// address. Answers on the main thread. Replaces the served jar's GeocodeSearch (same name, earlier
// on the class path).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

public final class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem nearest = null;
        double best = query.getRadius();
        for (PoiItem place : LocalPlaces.matching("")) {
            double d = LocalPlaces.distance(query.getPoint(), place.getLatLonPoint());
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(nearest == null ? "" : (nearest.getSnippet() == null ? "" : nearest.getSnippet()) + nearest.getTitle());
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
