package com.renvatia.enterprise.utils;

import android.content.Context;

/**
 * App-wide configuration, set up once by App.onCreate. The app reads no setting through it, so
 * init has nothing to load.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
