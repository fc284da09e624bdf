// Stand-in for AMap's location result (com.amap.api:location): a fix of Android's LocationManager,
// named after the nearest known place, with AMap's error codes (0 located, 12 no location
// permission, 13 no fix).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiItem;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String city;
    private final String district;

    AMapLocation(Location fix, int errorCode, PoiItem place) {
        super(fix);
        this.errorCode = errorCode;
        city = place == null ? "" : place.getCityName();
        district = place == null ? "" : place.getAdName();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
