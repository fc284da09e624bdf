/*
 * Wires a PendingPopupWind to its content view. It finds three TextView buttons and a LinearLayout
 * by id and stores them in the target's fields. Clicks on all three buttons go to the target's
 * single onViewClicked(View), which must tell them apart by id. The button views are also kept
 * here so that unbind() can detach their listeners, and unbind() may run only once per binding.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class PendingPopupWind_ViewBinding implements Unbinder {
  private PendingPopupWind target;

  private View btnDaiDingView;

  private View btnFenboView;

  private View btnSendView;

  @UiThread
  public PendingPopupWind_ViewBinding(final PendingPopupWind target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the id is absent, so a
    // layout missing any of the four ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.btnDaiDing, "field 'btnDaiDing' and method 'onViewClicked'");
    target.btnDaiDing = Utils.castView(view, R.id.btnDaiDing, "field 'btnDaiDing'", TextView.class);
    btnDaiDingView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFenbo, "field 'btnFenbo' and method 'onViewClicked'");
    target.btnFenbo = Utils.castView(view, R.id.btnFenbo, "field 'btnFenbo'", TextView.class);
    btnFenboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    btnSendView = view;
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
    // Clearing this.target before anything else means a second unbind() fails the null check and
    // throws, instead of nulling the fields again.
    PendingPopupWind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDaiDing = null;
    target.btnFenbo = null;
    target.btnSend = null;
    target.otherLayout = null;

    btnDaiDingView.setOnClickListener(null);
    btnDaiDingView = null;
    btnFenboView.setOnClickListener(null);
    btnFenboView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
