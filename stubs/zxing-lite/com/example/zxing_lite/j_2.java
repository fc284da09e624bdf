/* Stand-in for a helper of the local ZXingLite module (com.example.zxing_lite, not in the tree)
 * that the code calls only under this short name, when a frame holds no code; what it did is not
 * known, so it does nothing here. */
package com.example.zxing_lite;

import android.app.Activity;

public class j_2 {

    public static void a(Activity activity) {
    }
}
