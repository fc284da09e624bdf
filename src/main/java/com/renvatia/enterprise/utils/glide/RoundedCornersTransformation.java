/*
 * Glide bitmap transformation that rounds corners with a radius converted once from dp to pixels
 * at construction; a radius of 0 or less returns the bitmap untouched. Equality, hash and disk
 * cache key all rest on the pixel radius, so Glide reuses cached results only for the same radius.
 */
package com.renvatia.enterprise.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.renvatia.enterprise.utils.DisplayUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp; 0 leaves the
 * image as it is.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * In pixels, e.g. 8 dp at density 2.0 gives 16.
     */
    private final int radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        this.radius = DisplayUtils.dpToPx(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name plus radius, as UTF-8 bytes, keys the disk cache; it must change whenever
        // equals would, or differently rounded images would share entries.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
