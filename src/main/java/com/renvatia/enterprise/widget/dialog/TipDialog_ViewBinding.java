/*
 * Assigns TipDialog's four bound view fields by resource id and nulls them on unbind. A missing
 * view, or a TextView field whose id points to another type, fails during binding and names the
 * field. unbind clears target first, so calling it again throws IllegalStateException.
 */
package com.renvatia.enterprise.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class TipDialog_ViewBinding implements Unbinder {
    private TipDialog target;

    @UiThread
    public TipDialog_ViewBinding(TipDialog target, View source) {
        this.target = target;
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_tologin, "field 'tvPositive'", TextView.class);
        // line_p accepts any view type.
        target.line_p = Utils.findRequiredView(source, R.id.line_p, "field 'line_p'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TipDialog target = this.target;
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.tvCancle = null;
        target.tvPositive = null;
        target.line_p = null;
    }
}
