/* Stand-in for Umeng share (com.umeng.socialize, not served): an image of a share. The stand-in
 * shares text only, so the image is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
