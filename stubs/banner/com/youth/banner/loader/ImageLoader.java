// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoader), written from this project's callers:
// the app's loader draws one banner item into the ImageView that Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
