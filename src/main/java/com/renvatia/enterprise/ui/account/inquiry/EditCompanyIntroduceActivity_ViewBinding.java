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

public class EditCompanyIntroduceActivity_ViewBinding implements Unbinder {
  private EditCompanyIntroduceActivity target;

  private View btnBackView;

  private View btnSubmitView;

  @UiThread
  public EditCompanyIntroduceActivity_ViewBinding(EditCompanyIntroduceActivity target) {
    // With only an activity given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompanyIntroduceActivity_ViewBinding(final EditCompanyIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    // Kept so unbind can detach the click listener later.
    btnBackView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputjiehsao = Utils.findRequiredViewAsType(source, R.id.et_inputjiehsao, "field 'etInputjiehsao'", EditText.class);
    target.inputNum = Utils.findRequiredViewAsType(source, R.id.inputNum, "field 'inputNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCompanyIntroduceActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.etInputjiehsao = null;
    target.inputNum = null;

    // The click listeners hold the target, so they are removed here along with the stored views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
