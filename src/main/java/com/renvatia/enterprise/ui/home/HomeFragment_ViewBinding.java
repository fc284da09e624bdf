/*
 * Connects HomeFragment's @BindView fields to views in the inflated layout and later clears them.
 * The constructor looks up each id in source and assigns the matching field. The quoted field name
 * is used in the error thrown when a required view is missing or has the wrong type.
 * ButterKnife.bind in HomeFragment.onCreateView returns this object, which HomeFragment keeps as
 * its unbinder and releases in onDestroyView.
 */
package com.renvatia.enterprise.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvatia.enterprise.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment fragment;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.fragment = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_Layout, "field 'tabLayout'", TabLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // viewStatusbar is declared as a plain View, so it is only checked for presence and not
        // cast to a subtype.
        target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.fragment;
        // A null fragment means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target reference first sends any later unbind call down the exception
            // path.
            this.fragment = null;
            target.banner = null;
            target.ivClean = null;
            target.etSearch = null;
            target.toolbar = null;
            target.tabLayout = null;
            target.appbarLayout = null;
            target.collapsingToolbarLayout = null;
            target.viewStatusbar = null;
            target.vp = null;
        }
    }
}
