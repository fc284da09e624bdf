/*
 * Connects VipResumeDetialActivity's annotated fields to views in its layout and routes clicks on
 * the back and consult views to onViewClicked. The constructors look up each view by id, failing
 * if it is absent or of the wrong type. They keep the two clickable views so unbind can detach
 * their listeners. unbind clears the target's fields and those listeners, and a second call
 * throws.
 */
package com.renvatia.enterprise.ui.resume;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class VipResumeDetialActivity_ViewBinding implements Unbinder {
    private VipResumeDetialActivity target;

    private View btnBackView;
    private View btnCommunicationView;

    @UiThread
    public VipResumeDetialActivity_ViewBinding(VipResumeDetialActivity target) {
        // Passing the window's decor view lets the lookups search the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipResumeDetialActivity_ViewBinding(final VipResumeDetialActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
        btnBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.vipWebView = Utils.findRequiredViewAsType(source, R.id.vipWebView, "field 'vipWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_communication, "field 'btnCommunication' and method 'onViewClicked'");
        target.btnCommunication = Utils.castView(view, R.id.btn_communication, "field 'btnCommunication'", TextView.class);
        btnCommunicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipResumeDetialActivity target = this.target;
        if (target == null) {
            // The target is nulled on the first call, so a repeat call lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.vipWebView = null;
        target.btnCommunication = null;

        // Detaching the listeners drops the anonymous objects that hold the activity, so they no
        // longer keep it reachable.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnCommunicationView.setOnClickListener(null);
        btnCommunicationView = null;
    }
}
