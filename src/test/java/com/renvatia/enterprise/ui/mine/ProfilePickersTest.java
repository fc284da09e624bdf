/*
 * Tests three picker activities fed from config lists. Each test downloads a conf path from the
 * test server, stores its data (or one named list inside it) in preferences under the key the
 * picker reads, opens the picker, and clicks rows. It then reads the result Intent, which
 * AppTesting's result(activity) returns. The ids asserted come from the server's lists, not from
 * row positions.
 */
package com.renvatia.enterprise.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The pickers, fed from the config lists the app caches from the replacement server's conf/* paths. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePickersTest extends AppTesting {

    /** Caches a conf/* reply (or one list of it) under the key the app keeps it under. */
    private void cache(String key, String path, String... list) throws Exception {
        // Opened as a plain URL stream, outside the app's HTTP client, because this is only test
        // set-up.
        try (InputStream in = new URL(server.getBaseUrl() + "/" + path).openStream()) {
            String data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
            // With no list name the whole data text is stored; with one, for example
            // "com_property" for conf/all, only that member of data is stored, and any further
            // names are ignored.
            PreferenceHelper.putString(App.getInstance(), key, list.length == 0 ? data : JSON.parseObject(data).getString(list[0]));
        }
    }

    private static void pick(Activity activity, int list, int row) {
        ListView view = activity.findViewById(list);
        // A freshly built row view is passed, with position and id both set to the row index.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
    }

    @Test
    public void industryPickerReturnsTheGroupShownFirst() throws Exception {
        cache("COMINDUSTY_DATA", "conf/industrycom");
        Activity activity = Robolectric.buildActivity(SelectedIndustyActivity.class,
                new Intent().putExtra("INDUSTY_TITLE", "选择行业领域")).setup().get();
        // No group is clicked first, so row 1 of the second list is taken from the group shown
        // first, giving group 1 and item 12.
        pick(activity, R.id.listTwo, 1);
        Intent result = result(activity);
        assertEquals(1, result.getIntExtra("picked_first_index", -1));
        assertEquals(12, result.getIntExtra("picked_index", -1));
        assertEquals("软件服务", result.getStringExtra("picked_hangye"));
        // The title passed in is handed back unchanged.
        assertEquals("选择行业领域", result.getStringExtra("INDUSTY_TITLE"));
    }

    @Test
    public void jobCategoryPickerReturnsThreeLevels() throws Exception {
        cache("CONFIG_DATA_HANGYE", "conf/industry");
        Activity activity = Robolectric.buildActivity(SelectedThirdActivity.class,
                new Intent().putExtra("INDUSTY_TITLE", "职位类别")).setup().get();
        // Rows 1, 0 and 1 of the three lists give the ids 2, 21 and 212 from the cached list.
        pick(activity, R.id.listOne, 1);
        pick(activity, R.id.listTwo, 0);
        pick(activity, R.id.listThree, 1);
        Intent result = result(activity);
        assertEquals(2, result.getIntExtra("index1", -1));
        assertEquals(21, result.getIntExtra("index2", -1));
        assertEquals(212, result.getIntExtra("index3", -1));
        // Here INDUSTY_TITLE comes back as the name of the picked item, not as the "职位类别" title
        // that was passed in.
        assertEquals("课程顾问", result.getStringExtra("INDUSTY_TITLE"));
    }

    @Test
    public void naturePickerReturnsTitleAndIndex() throws Exception {
        cache("CCOMPROPERTY_DATA", "conf/all", "com_property");
        Activity activity = Robolectric.buildActivity(SelectedSingleActivity.class).setup().get();
        // Row 1 of the property list gives the title 国企 and its index 2.
        pick(activity, R.id.listView, 1);
        Intent result = result(activity);
        assertEquals("国企", result.getStringExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI));
        assertEquals(2, result.getIntExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI_INDEX, -1));
    }
}
