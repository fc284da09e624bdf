package com.renvatia.enterprise.widget.citypicker.util;

import android.text.TextUtils;

/**
 * Turns a location fix into the area name the search page shows and stores as JOB_LOCATION: the
 * city, or the district when the fix names no city.
 */
public class AreaNameBuilder {

    public static String build(String city, String district) {
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        return TextUtils.isEmpty(district) ? "" : district;
    }
}
