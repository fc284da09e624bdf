/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core, not served). There is no camera: the view
 * shows a plain frame, and a decoded text is handed in through deliverDecodedText, which passes it
 * to the delegate of the view on screen, as the camera's decoder would. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    private static QRCodeView active;

    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        active = this;
    }

    /** There is no camera to open: the view takes texts while it lives. */
    public void startCamera() {
    }

    /** Scanning goes on without a camera to start again: texts are handed in while the view lives. */
    public void startSpot() {
    }

    public void stopCamera() {
    }

    public void onDestroy() {
        delegate = null;
        if (active == this) {
            active = null;
        }
    }

    /** Hands a decoded text to the delegate of the live view; false when there is none. */
    public static boolean deliverDecodedText(String text) {
        if (active == null || active.delegate == null) {
            return false;
        }
        active.delegate.onScanQRCodeSuccess(text);
        return true;
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
