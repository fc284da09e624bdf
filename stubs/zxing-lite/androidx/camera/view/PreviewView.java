/* Stand-in for CameraX's PreviewView (androidx.camera.view; only 1.5+ is served, which doesn't fit
 * the libraries here): a plain frame where the camera picture would be. */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
