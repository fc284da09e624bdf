/*
 * Looks up the popup's views by id, assigns them to its fields and attaches debounced click
 * listeners that call onViewClicked. unbind later clears those fields and listeners.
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

/**
 * Binds the fields of FilteredPopupWind and routes both button clicks to onViewClicked. The
 * clicked views are kept so unbind() can detach their listeners.
 */
public class FilteredPopupWind_ViewBinding implements Unbinder {
  private FilteredPopupWind target;

  /**
   * view2131296457 holds the btnPending view and view2131296475 the btnSend view.
   */
  private View view2131296457;

  private View view2131296475;

  @UiThread
  public FilteredPopupWind_ViewBinding(final FilteredPopupWind target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field if the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.btnPending, "field 'btnPending' and method 'onViewClicked'");
    target.btnPending = Utils.castView(view, R.id.btnPending, "field 'btnPending'", TextView.class);
    view2131296457 = view;
    // The debouncing listener drops a repeat click that arrives before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // otherLayout gets no listener, so no reference to it is kept for unbind.
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredPopupWind target = this.target;
    // unbind() can run only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the popup's references to the views.
    target.btnPending = null;
    target.btnSend = null;
    target.otherLayout = null;

    // Removing listeners breaks the reference from each view back to target.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
