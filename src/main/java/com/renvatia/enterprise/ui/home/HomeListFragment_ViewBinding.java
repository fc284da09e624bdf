/*
 * Links HomeListFragment's recyclerview, swipeRefreshLayout and tvEmpty fields to views in the
 * inflated layout and later clears them. The constructor fails, naming the quoted field, when a
 * view is missing or has the wrong type. ButterKnife.bind in createLazyView returns this object,
 * and its unbind is called from onDestroyView.
 */
package com.renvatia.enterprise.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class HomeListFragment_ViewBinding implements Unbinder {
    private HomeListFragment fragment;

    @UiThread
    public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
        this.fragment = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeListFragment target = this.fragment;
        // A second unbind finds fragment already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.recyclerview = null;
            target.swipeRefreshLayout = null;
            target.tvEmpty = null;
        }
    }
}
