/*
 * Callback for a city picker that reports the chosen city names or a dismissal.
 */
package com.renvatia.enterprise.widget.citypicker;

import java.util.List;

public interface CityPickCallback {
    void onAreasPicked(List<String> cities);
    void onDismiss();
}
