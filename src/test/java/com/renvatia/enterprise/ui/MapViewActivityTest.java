/*
 * Drives MapViewActivity with location permission granted and a GPS fix simulated next to the
 * first of the points of interest put into LocalPlaces. The first test starts with no saved
 * coordinates and checks the map label, the nearby list, the search tips and the result Intent
 * returned on submit. The second starts from saved coordinates with no place near them and checks
 * that a nearby row can still be picked.
 */
package com.renvatia.enterprise.ui;

import static org.junit.Assert.assertEquals;
import static com.renvatia.enterprise.ui.AppTesting.click;
import static com.renvatia.enterprise.ui.AppTesting.result;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.mine.MapViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {

    /**
     * One idle runs only the tasks queued at that moment; the screen's work can post further
     * tasks, so five passes let those chains finish too.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The fix at 22.5404, 113.9501 lies about 0.0001 degrees from the first point of interest,
     * which puts it nearest the device.
     */
    private static void deviceAtTechPark() {
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(22.5404);
        device.setLongitude(113.9501);
        // Stamped with the current time so the fix counts as recent.
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
    }

    @Test
    public void addressIsPickedFromTheTipsNearTheDevice() throws Exception {
        // LocalPlaces is static, so it is cleared first to keep the other test's places out.
        LocalPlaces.clear();
        LocalPlaces.add(new PoiItem("1", new LatLonPoint(22.5405, 113.9502), "科技园大厦", "南山区科技南路"));
        LocalPlaces.add(new PoiItem("2", new LatLonPoint(22.5600, 113.9700), "软件产业基地", "南山区学府路"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAtTechPark();

        // a company with no coordinates yet
        Activity activity = Robolectric.buildActivity(MapViewActivity.class, new Intent().putExtra("address_describe", "")
                .putExtra("ADDRESS_LAT", "null").putExtra("ADDRESS_LON", "null")).setup().get();
        // Lets the location fix and the place search run through before the view is inspected.
        idle();
        ViewGroup map = activity.findViewById(R.id.map);
        // The label joins snippet and title, with no space, for the place nearest the device.
        assertEquals("南山区科技南路科技园大厦", ((TextView) map.getChildAt(0)).getText().toString());
        ListView nearby = activity.findViewById(R.id.lv_poilist);
        // Both seeded places are listed, because neither is filtered out by distance.
        assertEquals(2, nearby.getAdapter().getCount());
        nearby.performItemClick(null, 1, 1);
        // Picking a row shows only that place's title on the map, not snippet plus title.
        assertEquals("软件产业基地", ((TextView) map.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_search_input)).setText("软件");
        idle();
        ListView tips = activity.findViewById(R.id.inputItem);
        // Typing 软件 leaves one tip, because only the second place's title contains it.
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.et_inputjiehsao)).setText("3楼");
        click(activity.findViewById(R.id.btnSubmit_address));

        Intent result = result(activity);
        // The result address is title, then snippet, then the detail typed into et_inputjiehsao;
        // lat and lon are those of the picked tip.
        assertEquals("软件产业基地南山区学府路3楼", result.getStringExtra("result_address"));
        assertEquals(22.56, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.97, result.getDoubleExtra("lon", 0), 1e-9);
    }

    @Test
    public void aNearbyRowStaysPickableWhenTheSavedAddressHasNothingNear() throws Exception {
        LocalPlaces.clear();
        LocalPlaces.add(new PoiItem("1", new LatLonPoint(22.5405, 113.9502), "科技园大厦", "南山区科技南路"));
        // Only fine location is granted here, which is enough for the device fix to be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAtTechPark();

        // the company's saved address lies where the search finds nothing
        Activity activity = Robolectric.buildActivity(MapViewActivity.class, new Intent().putExtra("address_describe", "")
                .putExtra("ADDRESS_LAT", "23.5").putExtra("ADDRESS_LON", "113.95")).setup().get();
        // The saved point at 23.5, 113.95 is about a degree north of the only place, yet the
        // nearby list still fills around the device.
        idle();
        ((ListView) activity.findViewById(R.id.lv_poilist)).performItemClick(null, 0, 0);
        ViewGroup map = activity.findViewById(R.id.map);
        // Picking row 0 shows that place's title on the map.
        assertEquals("科技园大厦", ((TextView) map.getChildAt(0)).getText().toString());
    }
}
