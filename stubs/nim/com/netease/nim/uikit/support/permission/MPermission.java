/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): asks for permissions and calls
 * the activity's method annotated with the request code: @OnMPermissionGranted when all are
 * granted, else @OnMPermissionNeverAskAgain when one may no longer be asked for, else
 * @OnMPermissionDenied. */
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

public class MPermission extends BaseMPermission {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            call(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Class<? extends Annotation> answer = OnMPermissionGranted.class;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    answer = OnMPermissionNeverAskAgain.class;
                    break;
                }
                answer = OnMPermissionDenied.class;
            }
        }
        call(activity, answer, requestCode);
    }

    private static void call(Object target, Class<? extends Annotation> annotation, int requestCode) {
        try {
            for (Method method : target.getClass().getDeclaredMethods()) {
                Annotation mark = method.getAnnotation(annotation);
                if (mark != null && (int) annotation.getMethod("value").invoke(mark) == requestCode) {
                    method.setAccessible(true);
                    method.invoke(target);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
