/*
 * Loads banner slide images with Glide: each item passed to displayImage must be an
 * AdList.DataBean, and its image field is loaded into the given ImageView.
 */
package com.renvatia.enterprise.widget;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.renvatia.enterprise.bean.AdList;

public class AdBannerImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView i_v) {
        AdList.DataBean image = (AdList.DataBean) path;
        Glide.with(context).load(image.image).into(i_v);
    }

}
