// Stand-in for AMap's 3D map SDK (com.amap.api:3dmap): a marker on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final String title;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.title = options.title;
        this.position = options.position;
    }

    public final String getTitle() {
        return title;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    /** Pins the marker to a screen point; with no renderer the point is not kept. */
    public final void setPositionByPixels(int x, int y) {
    }

    public final void showInfoWindow() {
        map.showInfoWindow(this, true);
    }

    public final void destroy() {
        map.showInfoWindow(this, false);
    }
}
