/*
 * Connects AddlabelsActivity to its layout. The view-taking constructor finds each bound view by
 * id and stores it in the activity's field. It routes clicks on the back, submit and add views to
 * onViewClicked through a debouncing listener. unbind clears those fields and listeners and may
 * run only once; a second call throws IllegalStateException.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddlabelsActivity_ViewBinding implements Unbinder {
  private AddlabelsActivity activity;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View backView;
  private View submitView;
  private View addTagView;

  @UiThread
  public AddlabelsActivity_ViewBinding(AddlabelsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    AddlabelsActivity target = this.activity;
    // A null activity means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.btnAddcom = null;
    target.etTag = null;
    target.tagsCom = null;

    // Removing the listeners stops the views from calling into the cleared activity.
    backView.setOnClickListener(null);
    this.backView = null;
    submitView.setOnClickListener(null);
    this.submitView = null;
    addTagView.setOnClickListener(null);
    this.addTagView = null;
  }

  @UiThread
  public AddlabelsActivity_ViewBinding(final AddlabelsActivity target, View source) {
    this.activity = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    backView = view;
    // doClick forwards the clicked view, so onViewClicked can switch on its id.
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
    view = Utils.findRequiredView(source, R.id.btnAddcom, "field 'btnAddcom' and method 'onViewClicked'");
    target.btnAddcom = Utils.castView(view, R.id.btnAddcom, "field 'btnAddcom'", TextView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTag = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'etTag'", EditText.class);
    target.tagsCom = Utils.findRequiredViewAsType(source, R.id.tagsCom, "field 'tagsCom'", TagFlowLayout.class);
  }
}
