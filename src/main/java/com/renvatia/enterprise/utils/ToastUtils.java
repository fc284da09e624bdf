package com.renvatia.enterprise.utils;

import android.widget.Toast;

import com.renvatia.enterprise.AppGlobals;

/**
 * Short toasts on the application context, so callers need no Context. Call on the main thread.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showWarning(String message) {
        show(message);
    }

    public static void showError(String message) {
        show(message);
    }
}
