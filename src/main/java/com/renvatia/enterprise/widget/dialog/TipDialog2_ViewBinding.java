/*
 * Fills a TipDialog2's seven view fields from an inflated layout by resource id, and clears them
 * again on unbind. Each lookup is required, so a missing view or one of the wrong type fails at
 * binding time, with the quoted field name in the error. unbind drops the target reference first,
 * so a second call throws IllegalStateException instead of clearing twice.
 */
package com.renvatia.enterprise.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class TipDialog2_ViewBinding implements Unbinder {
    private TipDialog2 target;

    @UiThread
    public TipDialog2_ViewBinding(TipDialog2 target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_tologin, "field 'tvPositive'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
        target.tv_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tv_tip3'", TextView.class);
        // line_p is looked up as a plain View, so any view type fits.
        target.line_p = Utils.findRequiredView(source, R.id.line_p, "field 'line_p'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TipDialog2 target = this.target;
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tvCancle = null;
        target.tvPositive = null;
        target.tv_tip = null;
        target.tv_tip2 = null;
        target.tv_tip3 = null;
        target.line_p = null;
    }
}
