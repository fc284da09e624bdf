/*
 * Binds the back and call-phone-number views of CancelLtionActivity to its fields and routes
 * clicks on both to its onViewClicked. unbind reverses each step so the activity and views can be
 * released.
 */
package com.renvatia.enterprise.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class CancelLtionActivity_ViewBinding implements Unbinder {

  private CancelLtionActivity target;

  private View btnBackView;
  private View btnCallPhoneNumberView;

  @UiThread
  public CancelLtionActivity_ViewBinding(CancelLtionActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelLtionActivity_ViewBinding(final CancelLtionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_back is missing, and castView throws if it is not an ImageView. The
    // description strings only feed those error messages.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'",
        ImageView.class);
    btnBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_phone_number,
        "field 'btnCallPhoneNumber' and method 'onViewClicked'");
    target.btnCallPhoneNumber = Utils.castView(view, R.id.btn_call_phone_number, "field 'btnCallPhoneNumber'",
        TextView.class);
    btnCallPhoneNumberView = view;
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
    CancelLtionActivity target = this.target;
    if (target == null) {
      // A second unbind fails loudly instead of touching views already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.btnBack = null;
    target.btnCallPhoneNumber = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCallPhoneNumberView.setOnClickListener(null);
    btnCallPhoneNumberView = null;
  }
}
