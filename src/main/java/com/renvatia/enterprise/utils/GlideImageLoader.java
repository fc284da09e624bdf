package com.renvatia.enterprise.utils;

import com.zhihu.matisse.engine.ImageEngine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具类 - 基于Glide实现
 */
public class GlideImageLoader implements ImageEngine {

    /**
     * The requested size and options here match loadGifImage; loadGifImage differs only by the extra asGif() step, so keep
     * the two in step.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri url) {
        Glide.with(context).asGif()
                .load(url)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * Identical to loadGifThumbnail line for line; a change to one needs the same change in the other.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri url) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder).centerCrop()) //加载成功之前占位图
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri url) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder).centerCrop()) //加载成功之前占位图
                .into(imageView);
    }

    /**
     * Always returns true, whatever the caller's state.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
