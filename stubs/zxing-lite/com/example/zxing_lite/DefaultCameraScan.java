/* Stand-in for ZXingLite's DefaultCameraScan (com.example.zxing_lite, a local module not in the
 * tree). There is no camera: a decoded text is handed in through deliverDecodedText, which passes it
 * to the callback of the started scanner, as the analyzer would; null stands for a frame without a
 * code. */
package com.example.zxing_lite;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class DefaultCameraScan extends CameraScan {

    private static DefaultCameraScan started;

    private OnScanResultCallback callback;

    private boolean analyzeImage = true;

    public DefaultCameraScan(FragmentActivity activity, PreviewView previewView) {
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The stand-in gives no feedback of its own on a result. */
    @Override
    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }

    /** A found code pauses the analysis until it is switched on again. */
    @Override
    public CameraScan setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    @Override
    public void startCamera() {
        started = this;
    }

    @Override
    public void stopCamera() {
        if (started == this) {
            started = null;
        }
    }

    @Override
    public void release() {
        stopCamera();
    }

    /** Hands a decoded text (null: none found) to the started scanner; false when none is started. */
    public static boolean deliverDecodedText(String text) {
        DefaultCameraScan scan = started;
        if (scan == null || scan.callback == null || !scan.analyzeImage) {
            return false;
        }
        if (text == null) {
            scan.callback.onScanResultFailure();
            return true;
        }
        scan.analyzeImage = false;
        scan.callback.onScanResultCallback(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return true;
    }
}
