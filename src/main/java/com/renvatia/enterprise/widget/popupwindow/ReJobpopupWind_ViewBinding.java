/*
 * Connects a ReJobpopupWind to its inflated content. The three ImageView buttons and otherLayout
 * are found by id and written into the popup's package-private fields. Each button's clicks go to
 * the popup's onViewClicked(View), which dispatches by id. ReJobpopupWind.onViewCreated triggers
 * this through ButterKnife.bind, so the fields stay null until the content view exists. unbind()
 * reverses the wiring exactly once.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class ReJobpopupWind_ViewBinding implements Unbinder {
  private ReJobpopupWind target;

  private View btnOffLineView;

  private View btnFenboView;

  private View btnCreateSimilarView;

  @UiThread
  public ReJobpopupWind_ViewBinding(final ReJobpopupWind target, View source) {
    this.target = target;

    View view;
    // If btnOffLine is missing, findRequiredView throws and the later fields stay unset, because
    // the lookups run in this order.
    view = Utils.findRequiredView(source, R.id.btnOffLine, "field 'btnOffLine' and method 'onViewClicked'");
    target.btnOffLine = Utils.castView(view, R.id.btnOffLine, "field 'btnOffLine'", ImageView.class);
    btnOffLineView = view;
    // Every listener forwards the clicked view itself, so the popup's switch sees the id of
    // whichever button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFenbo, "field 'btnFenbo' and method 'onViewClicked'");
    target.btnFenbo = Utils.castView(view, R.id.btnFenbo, "field 'btnFenbo'", ImageView.class);
    btnFenboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateSimilar, "field 'btnCreateSimilar' and method 'onViewClicked'");
    target.btnCreateSimilar = Utils.castView(view, R.id.btnCreateSimilar, "field 'btnCreateSimilar'", ImageView.class);
    btnCreateSimilarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() finds target already null and throws, because the field is cleared before
    // anything else.
    ReJobpopupWind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOffLine = null;
    target.btnFenbo = null;
    target.btnCreateSimilar = null;
    target.otherLayout = null;

    // Detaching the listeners drops the anonymous classes' references to the popup, so these views
    // no longer hold on to it.
    btnOffLineView.setOnClickListener(null);
    btnOffLineView = null;
    btnFenboView.setOnClickListener(null);
    btnFenboView = null;
    btnCreateSimilarView.setOnClickListener(null);
    btnCreateSimilarView = null;
  }
}
