/*
 * Tests the order, duplicate handling and clearing of PreferenceHelper's search history.
 */
package com.renvatia.enterprise.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceHelperTest {

    /** Newest first, no duplicates; entries that share a prefix ("b", "bc") stay apart. */
    @Test
    public void searchHistoryAddRemoveClear() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.clearSearchHistory(context);
        PreferenceHelper.addSearchHistory(context, "b");
        PreferenceHelper.addSearchHistory(context, "bc");
        PreferenceHelper.addSearchHistory(context, "a");
        PreferenceHelper.addSearchHistory(context, "b");
        // Adding "b" again moves it to the front instead of adding a second copy.
        assertEquals(Arrays.asList("b", "a", "bc"), PreferenceHelper.getSearchHistory(context));

        PreferenceHelper.removeSearchHistory(context, "a");
        // Removing "bc" leaves "b" in place, although "b" is a prefix of it.
        PreferenceHelper.removeSearchHistory(context, "bc");
        assertEquals(Arrays.asList("b"), PreferenceHelper.getSearchHistory(context));

        PreferenceHelper.addSearchHistory(context, "c");
        PreferenceHelper.clearSearchHistory(context);
        // After clearing, the history is null, not an empty list.
        assertNull(PreferenceHelper.getSearchHistory(context));
    }
}
