/*
 * Connects SelectedIndustyActivity's view fields to the views in its layout and routes clicks on
 * btnBack to onViewClicked; unbind clears those links again. The one-argument constructor binds
 * against the window's decor view, so it can only run after setContentView. Each lookup goes
 * through a required-view helper, so an id missing from the layout fails at bind time rather than
 * later.
 */
package com.renvatia.enterprise.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class SelectedIndustyActivity_ViewBinding implements Unbinder {
    private SelectedIndustyActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View btnBackView;
    @UiThread
    public SelectedIndustyActivity_ViewBinding(SelectedIndustyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectedIndustyActivity_ViewBinding(final SelectedIndustyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
        btnBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.listOne = Utils.findRequiredViewAsType(source, R.id.listOne, "field 'listOne'", ListView.class);
        target.listTwo = Utils.findRequiredViewAsType(source, R.id.listTwo, "field 'listTwo'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedIndustyActivity target = this.target;
        // A second unbind fails loudly instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

            target.btnBack = null;
            target.tvCancle = null;
        target.tvTitle = null;
        target.tvSelect = null;
        target.listOne = null;
        target.listTwo = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

    }
}
