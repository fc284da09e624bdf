/* Stand-in for ZXingLite's CameraScan (com.example.zxing_lite, a local module not in the tree). */
package com.example.zxing_lite;

import com.google.zxing.Result;

public abstract class CameraScan {

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setVibrate(boolean vibrate);

    public abstract CameraScan setAnalyzeImage(boolean analyze);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void release();

    public interface OnScanResultCallback {

        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
        }
    }
}
