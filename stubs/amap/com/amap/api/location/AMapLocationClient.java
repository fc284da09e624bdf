// Stand-in for AMap's location client (com.amap.api:location needs AMap's network location service,
// which can't be reached here; the served jar is dropped): startLocation takes the newest fix that
// Android's LocationManager holds from its GPS and network providers, names its city and district
// after the nearest place of LocalPlaces, and hands it to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int error = 13;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getAllProviders().contains(provider) ? manager.getLastKnownLocation(provider) : null;
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            error = 12;
        }
        PoiItem nearest = null;
        if (fix != null) {
            LatLonPoint point = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
            for (PoiItem place : LocalPlaces.matching("")) {
                if (nearest == null || LocalPlaces.distance(point, place.getLatLonPoint())
                        < LocalPlaces.distance(point, nearest.getLatLonPoint())) {
                    nearest = place;
                }
            }
        }
        final AMapLocation location = new AMapLocation(fix == null ? new Location("") : fix, fix == null ? error : 0, nearest);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Ends the client: a fix still on its way is handed to no one. */
    public void onDestroy() {
        listener = null;
    }
}
