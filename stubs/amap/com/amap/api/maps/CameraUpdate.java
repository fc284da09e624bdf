// Stand-in for AMap's 3D map SDK (com.amap.api:3dmap): a camera move (target, and zoom or NaN to keep it).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
