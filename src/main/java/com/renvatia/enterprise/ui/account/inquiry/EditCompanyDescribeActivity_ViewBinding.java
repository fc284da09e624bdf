/*
 * Connects EditCompanyDescribeActivity to its layout. The view-taking constructor finds each bound
 * view by id, stores it in the activity's field, and sends clicks on back and submit to
 * onViewClicked through a debouncing listener. unbind clears these fields and listeners once; a
 * second call throws IllegalStateException.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class EditCompanyDescribeActivity_ViewBinding implements Unbinder {
  private EditCompanyDescribeActivity activity;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View backView;
  private View submitView;

  @UiThread
  public EditCompanyDescribeActivity_ViewBinding(EditCompanyDescribeActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    EditCompanyDescribeActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.etInputjiehsao = null;
    target.inputNum = null;

    backView.setOnClickListener(null);
    this.backView = null;
    submitView.setOnClickListener(null);
    this.submitView = null;
  }

  @UiThread
  public EditCompanyDescribeActivity_ViewBinding(final EditCompanyDescribeActivity target,
      View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    backView = view;
    // Each click is forwarded with its view, so onViewClicked can tell back from submit by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails when the id is missing from the layout; the string names the field for that error.
    target.etInputjiehsao = Utils.findRequiredViewAsType(source, R.id.et_inputjiehsao, "field 'etInputjiehsao'", EditText.class);
    target.inputNum = Utils.findRequiredViewAsType(source, R.id.inputNum, "field 'inputNum'", TextView.class);
  }
}
