// Stand-in for AMap's 3D map SDK (com.amap.api:3dmap): how the device position is drawn.
package com.amap.api.maps.model;

/**
 * Unlike the SDK's class, this stub has no getters, so nothing ever reads the stored type, colours
 * or icon.
 */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    private int type;
    private int strokeColor;
    private int radiusFillColor;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
