// Stand-in for AMap's 3D map SDK (com.amap.api:3dmap): keeps the camera, the markers and the
// info window; the "my location" layer follows the device position that Android's LocationManager
// reports (GPS and network providers).
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private OnMyLocationChangeListener locationListener;
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private View infoWindow;
    private Marker infoWindowMarker;
    private LocationListener deviceListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * The style is ignored in this stub, unlike AMap, where it sets how the location layer draws
     * and follows the position.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Starts (or stops) following the device position; the last known fix is reported first. */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (deviceListener != null) {
            manager.removeUpdates(deviceListener);
            deviceListener = null;
        }
        if (!enabled) {
            return;
        }
        deviceListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (locationListener != null) {
                    // AMap's fixes carry its error code in their extras (0: located)
                    Location fix = new Location(location);
                    Bundle extras = new Bundle();
                    extras.putInt("errorCode", 0);
                    fix.setExtras(extras);
                    locationListener.onMyLocationChange(fix);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 1000, 0, deviceListener, Looper.getMainLooper());
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                        last = fix;
                    }
                }
            }
        } catch (SecurityException e) {
            // no location permission: the layer shows no position, as on a device
            return;
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (deviceListener != null) {
                        deviceListener.onLocationChanged(fix);
                    }
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The camera moves at once here, unlike AMap, which animates the move over time before
     * reporting that it has finished.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves the camera; the change is reported after the move, as the renderer does after a frame. */
    public void moveCamera(CameraUpdate update) {
        // Tilt and bearing are always reset to 0 here, whereas AMap keeps them through a move that
        // does not change them.
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom, 0, 0);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** Called by Marker: shows the adapter's window (or the title) for that marker, or hides it (null). */
    public void showInfoWindow(Marker marker, boolean show) {
        if (!show && marker != infoWindowMarker) {
            return;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
        if (!show) {
            return;
        }
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            view = text;
        }
        infoWindow = view;
        infoWindowMarker = marker;
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
