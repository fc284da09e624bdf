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

import com.luck.picture.lib.r0.b_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.renvatia.enterprise.R;

/**
 * @description PictureGlideEngine
 */
public class PictureGlideEngine implements b_2 {

    private static PictureGlideEngine instance;

    private PictureGlideEngine() {
    }

    /**
     * Lazily builds one shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PictureGlideEngine getInstance() {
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
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        a.d.a.d_2.D(context).x().q(url).q1(imageView);
    }

    /**
     * [加载图片]
     */
    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        a.d.a.d_2.D(context).q(url).q1(imageView);
    }


    /**
     * [加载图片]
     */
    @Override
    public void d(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, com.luck.picture.lib.u0.e_2 listener) {
        // The listener may be null, and every callback checks it first. b() is sent from both j
        // and u, so it fires on either path; a() is sent only from m.
        a.d.a.d_2.D(context)
                .u()
                .q(url)
                .n1(new a.d.a.u.l.j_2<Bitmap>(imageView) {
                    @Override
                    public void j(@Nullable Drawable errorDrawable) {
                        super.j(errorDrawable);
                        if (listener != null) {
                            listener.b();
                        }
                    }

                    @Override
                    public void m(@Nullable Drawable placeholder) {
                        super.m(placeholder);
                        if (listener != null) {
                            listener.a();
                        }
                    }

                    @Override
                    protected void u(@Nullable Bitmap resource) {
                        // listener.b() runs before the resource null check, so it fires even when
                        // no bitmap arrives.
                        if (listener != null) {
                            listener.b();
                        }
                        if (resource != null) {
                            boolean isLongImg = com.luck.picture.lib.a1.h_2.r(resource.getWidth(), resource.getHeight());
                            // The two views are toggled in opposite directions, so exactly one
                            // stays visible for each loaded bitmap.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 长图局部加载
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The long view gets the bitmap itself; imageView is hidden and
                                // keeps whatever it showed before.
                                longImageView.O0(com.luck.picture.lib.widget.longimage.e_2.b(resource),new com.luck.picture.lib.widget.longimage.f_2(0f, new PointF(0, 0),0));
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
    public void e(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same bitmap handling as d's u callback but with no listener; keep the two bodies in
        // step.
        a.d.a.d_2.D(context)
                .u()
                .q(url)
                .n1(new a.d.a.u.l.j_2<Bitmap>(imageView) {
                    @Override
                    protected void u(@Nullable Bitmap resource) {
                        // A null bitmap leaves both views' visibility as it was.
                        if (resource != null) {
                            boolean isLongImg = com.luck.picture.lib.a1.h_2.r(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 长图局部加载
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.O0(com.luck.picture.lib.widget.longimage.e_2.b(resource),new com.luck.picture.lib.widget.longimage.f_2(0f, new PointF(0, 0),0));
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
    public void f(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        a.d.a.d_2.D(context).q(url).D0(200, 200).i().a(new a.d.a.u.h_2().E0(R.drawable.picture_image_placeholder)).q1(imageView);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The callback builds its own drawable instead of letting the target set the bitmap, so
        // the rounding is applied here.
        a.d.a.d_2.D(context).u().q(url).D0(180, 180).i().N0(0.5f).a(new a.d.a.u.h_2().E0(R.drawable.picture_image_placeholder)).n1(new a.d.a.u.l.c_2(imageView) {
            @Override
            protected void u(Bitmap resource) {
                // resource is used without a null check.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is in pixels, not dp, so the rounding looks smaller on denser
                // screens.
                circularBitmapDrawable.setCornerRadius(8f);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
