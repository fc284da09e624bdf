/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): asks the camera or the gallery
 * for an image, copies it to a file in the app's cache and returns that file's path under
 * EXTRA_FILE_PATH. */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Returns one image, copied as is into the cache, with no cropping, scaling or multiple selection,
 * which the UIKit picker offers through PickImageOption; because the camera intent carries no
 * EXTRA_OUTPUT, Android's camera hands back only a small thumbnail bitmap, so a photo taken here
 * is thumbnail-sized.
 */
public class PickImageActivity extends Activity {

    public static final String EXTRA_FILE_PATH = "file_path";
    private static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_IMAGE = 1;

    public static void start(Activity activity, int requestCode, boolean camera) {
        activity.startActivityForResult(new Intent(activity, PickImageActivity.class).putExtra(EXTRA_CAMERA, camera), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = getIntent().getBooleanExtra(EXTRA_CAMERA, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null ? save(data) : null;
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, path));
        }
        finish();
    }

    /** The gallery answers with a content URI, the camera (given no output file) with a bitmap. */
    private String save(Intent data) {
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
