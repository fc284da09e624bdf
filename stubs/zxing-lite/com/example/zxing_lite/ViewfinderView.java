/* Stand-in for ZXingLite's ViewfinderView (com.example.zxing_lite, a local module not in the tree):
 * a plain view over the preview. */
package com.example.zxing_lite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
