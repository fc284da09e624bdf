/*
 * Replaces the AMap marker popup with a plain white-backed TextView that shows the marker's title
 * in grey.
 */
package com.renvatia.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.renvatia.enterprise.R;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public MarkerInfoWindowAdapter(Context context){
        this.context = context;
    }

     @Override
     public View getInfoWindow(Marker marker) {
         TextView view = new TextView(context);
         view.setText(marker.getTitle());
         view.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
         view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
         // Padding is in pixels: 30 on the left and right, 15 on the top and bottom.
         view.setPadding(30, 15, 30, 15);
         return view;
     }

     @Override
     public View getInfoContents(Marker marker) {
         // Returning null here leaves the custom window from getInfoWindow as the only view
         // supplied.
         return null;
     }

 }
