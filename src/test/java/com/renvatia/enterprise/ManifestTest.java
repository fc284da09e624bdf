package com.renvatia.enterprise;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherIsLaunchActivityAndResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals("com.renvatia.enterprise.ui.LaunchActivity", launch.getComponent().getClassName());
        assertEquals("人才企业版", context.getString(R.string.app_name));
    }
}
