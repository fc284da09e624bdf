/*
 * Adapts Glide to the picture selector's ImageEngine, so each load request from that library
 * becomes a Glide request into the given view. getInstance hands out one shared instance.
 * Full-size previews are decoded as bitmaps. Once the size is known, MediaUtils.isLongImg decides
 * whether the bitmap goes to the plain ImageView or to the SubsamplingScaleImageView, and the
 * other view is hidden. Grid thumbnails and folder covers are requested at fixed small sizes with
 * a placeholder, and folder covers are drawn with rounded corners.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.renvatia.enterprise.R;

/**
 * @description PictureGlideEngine
 */
public class PictureGlideEngine implements ImageEngine {

    /**
     * Created lazily on the first getInstance call; the private constructor leaves getInstance as
     * the only way to get one.
     */
    private static PictureGlideEngine instance;

    private PictureGlideEngine() {
    }

    public static PictureGlideEngine getInstance() {
        // The outer check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both passed the first check from each creating an instance.
        if (null == instance) {
            synchronized (PictureGlideEngine.class) {
                if (null == instance) {
                    instance = new PictureGlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * [加载图片]
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif asks Glide to decode the URL as an animated GIF instead of the default drawable
        // load used by loadImage.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * [加载图片]
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }


    /**
     * [加载图片]
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback listener) {
        // The listener may be null, and every callback checks it first. onHideLoading() is sent from both onLoadFailed
        // and setResource, so it fires on either path; onShowLoading() is sent only from onLoadStarted.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Calling super first keeps the base target's own failure handling of the
                        // view before the listener is told to hide loading.
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onHideLoading();
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The base target's placeholder handling runs first, then the listener
                        // shows its loading state.
                        super.onLoadStarted(placeholder);
                        if (listener != null) {
                            listener.onShowLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // listener.onHideLoading() runs before the resource null check, so it fires even when
                        // no bitmap arrives.
                        if (listener != null) {
                            listener.onHideLoading();
                        }
                        if (resource != null) {
                            // The choice uses the decoded bitmap's own width and height, so it can
                            // only be made here, after loading, not when the request is built.
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Exactly one of the two views is left visible: a long image shows in
                            // longImageView and hides imageView, and any other image does the
                            // reverse.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 长图局部加载
                                longImageView.setQuickScaleEnabled(true);
                                // Quick scale and zoom are switched on so the tall bitmap can be
                                // zoomed into; the double-tap and minimum-scale settings are
                                // passed as fixed values.
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource),new ImageViewState(0f, new PointF(0, 0),0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * [加载网络图片适配长图方案]
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same bitmap handling as the 5-argument loadImage's setResource callback but with no listener; keep the two bodies in
        // step.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // Only setResource is overridden, so load start and failure keep the base
                    // ImageViewTarget behaviour and give no loading feedback.
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // A null bitmap changes neither view's visibility nor content, so whatever
                        // the views showed before stays.
                        if (resource != null) {
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 长图局部加载
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource),new ImageViewState(0f, new PointF(0, 0),0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }

                    }
                });
    }

    /**
     * [加载图片缩略图]
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Thumbnails are decoded at 200 by 200 and center-cropped so grid cells fill evenly; the
        // placeholder drawable shows until the load completes.
        Glide.with(context).load(url).override(200, 200).centerCrop().apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // sizeMultiplier(0.5f) scales the 180 by 180 override, so the bitmap is decoded at about
        // 90 by 90 before it is center-cropped.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource replaces the base target's plain bitmap display: the
                // bitmap is wrapped in a RoundedBitmapDrawable with an 8-pixel corner radius, and
                // that drawable is set on the view.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(8f);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
