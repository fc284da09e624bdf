package com.renvatia.enterprise.utils;

import a.n.a.f.a_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载工具类 - 基于Glide实现
 */
public class GlideImageLoader implements a_2 {

    /**
     * The requested size and options here match c; c differs only by the extra x() step, so keep
     * the two in step.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri url) {
        a.d.a.d_2.D(context)
                .d(url)
                .a(new a.d.a.u.h_2()
                        .D0(resizeX, resizeY)
                        .G0(a.d.a.j_2.HIGH).C())
                .q1(imageView);
    }

    @Override
    public void c(Context context, int resizeX, int resizeY, ImageView imageView, Uri url) {
        a.d.a.d_2.D(context).x()
                .d(url)
                .a(new a.d.a.u.h_2()
                        .D0(resizeX, resizeY)
                        .G0(a.d.a.j_2.HIGH).C())
                .q1(imageView);
    }

    /**
     * Identical to e line for line; a change to one needs the same change in the other.
     */
    @Override
    public void d(Context context, int resize, Drawable placeholder, ImageView imageView, Uri url) {
        a.d.a.d_2.D(context).u()
                .d(url)
                .a(new a.d.a.u.h_2()
                        .D0(resize, resize)
                        .F0(placeholder).i()) //加载成功之前占位图
                .q1(imageView);
    }

    @Override
    public void e(Context context, int resize, Drawable placeholder, ImageView imageView, Uri url) {
        a.d.a.d_2.D(context).u()
                .d(url)
                .a(new a.d.a.u.h_2()
                        .D0(resize, resize)
                        .F0(placeholder).i()) //加载成功之前占位图
                .q1(imageView);
    }

    /**
     * Always returns true, whatever the caller's state.
     */
    @Override
    public boolean b() {
        return true;
    }
}
