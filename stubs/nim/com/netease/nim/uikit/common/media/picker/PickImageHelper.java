/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): takes a photo or picks an image
 * and returns it to the activity as a file path under the extra "file_path". The stand-in neither
 * crops nor scales: the options are not used. */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

public class PickImageHelper {

    public static void takePhoto(Activity activity, int requestCode, PickImageOption option) {
        PickImageActivity.start(activity, requestCode, true);
    }

    public static void pickPhoto(Activity activity, int requestCode, PickImageOption option) {
        PickImageActivity.start(activity, requestCode, false);
    }

    public static class PickImageOption {
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
    }
}
