package com.renvatia.enterprise.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.renvatia.enterprise.R;

/**
 * Status bar styles: white with dark icons, the theme's default, or transparent over a toolbar.
 */
public class StatusBarUtils {

    /**
     * A white status bar with dark icons (dark icons need API 23).
     */
    public static void setStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity.getWindow());
    }

    /**
     * Undoes a transparent, light status bar: the theme's dark bar with light icons again.
     */
    public static void resetStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Lays the screen under a transparent status bar and pads the toolbar by the bar's height;
     * alpha (0 to 1) is the toolbar background's opacity.
     */
    public static void setToolbar(Activity activity, Toolbar toolbar, float alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + getStatusBarHeight(activity),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (toolbar.getBackground() != null) {
            toolbar.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
