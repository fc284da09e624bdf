/*
 * Binds the publish-job screen's views to fields of PublishVipJobActivity and routes clicks from
 * nine of them to its single onViewClicked method. The two-argument constructor does every lookup
 * against one root view and keeps each clickable view in a private field of its own. unbind
 * reverses that work: it nulls every bound field on the activity and removes the nine click
 * listeners, and it can run only once per binding object.
 */
package com.renvatia.enterprise.ui.job;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class PublishVipJobActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and a later unbind call
   * uses that null to detect that it is a repeat.
   */
  private PublishVipJobActivity target;

  /**
   * Each of these nine View fields holds a clickable view found in the constructor. They are kept
   * only so unbind can remove the listeners; the activity's own field for the same view is cleared
   * separately.
   */
  private View backView;

  private View jobcatView;

  private View areaView;

  private View releaseCancelView;

  private View releasePublishView;

  private View clearNameView;

  private View clearXinziView;

  private View jobDescribeView;

  private View mianyiView;

  @UiThread
  public PublishVipJobActivity_ViewBinding(PublishVipJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVipJobActivity_ViewBinding(final PublishVipJobActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped, then cast to the field's type, so
    // a view of the wrong class fails with a message that names the field.
    View view;
    // If the id is absent from the source layout, findRequiredView throws an IllegalStateException
    // carrying this description instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    backView = view;
    // All nine listeners forward to the same onViewClicked, which must branch on the clicked
    // view's id. The debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept in this
    // class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etJobName = Utils.findRequiredViewAsType(source, R.id.etJobName, "field 'etJobName'", EditText.class);
    target.tvJobcat = Utils.findRequiredViewAsType(source, R.id.tvJobcat, "field 'tvJobcat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnJobcat, "field 'btnJobcat' and method 'onViewClicked'");
    target.btnJobcat = Utils.castView(view, R.id.btnJobcat, "field 'btnJobcat'", ConstraintLayout.class);
    jobcatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnArea, "field 'btnArea' and method 'onViewClicked'");
    target.btnArea = Utils.castView(view, R.id.btnArea, "field 'btnArea'", ConstraintLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRixinEdit = Utils.findRequiredViewAsType(source, R.id.etRixinEdit, "field 'etRixinEdit'", EditText.class);
    // etDescribe is bound as a TextView, so the activity's field must be declared as TextView or a
    // supertype of it.
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReleaseCancel, "field 'btnReleaseCancel' and method 'onViewClicked'");
    target.btnReleaseCancel = Utils.castView(view, R.id.btnReleaseCancel, "field 'btnReleaseCancel'", TextView.class);
    releaseCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReleasePublish, "field 'btnReleasePublish' and method 'onViewClicked'");
    target.btnReleasePublish = Utils.castView(view, R.id.btnReleasePublish, "field 'btnReleasePublish'", TextView.class);
    releasePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clearName, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clearName, "field 'ivClearName'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_xinzi, "field 'ivClearXinzi' and method 'onViewClicked'");
    target.ivClearXinzi = Utils.castView(view, R.id.iv_clear_xinzi, "field 'ivClearXinzi'", ImageView.class);
    clearXinziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_job_describe, "field 'btnJobDescribe' and method 'onViewClicked'");
    target.btnJobDescribe = Utils.castView(view, R.id.btn_job_describe, "field 'btnJobDescribe'", LinearLayout.class);
    jobDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Mianyi, "field 'tvMianyi' and method 'onViewClicked'");
    target.tvMianyi = Utils.castView(view, R.id.tv_Mianyi, "field 'tvMianyi'", TextView.class);
    mianyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before it is cleared, so the null check and all the field resets work on
    // the same reference.
    PublishVipJobActivity target = this.target;
    // A second unbind on the same binding throws here, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be collected after the screen is
    // destroyed, even if the activity object itself is still referenced.
    target.btnBack = null;
    target.tvTitle = null;
    target.etJobName = null;
    target.tvJobcat = null;
    target.btnJobcat = null;
    target.tvArea = null;
    target.btnArea = null;
    target.etRixinEdit = null;
    target.etDescribe = null;
    target.btnReleaseCancel = null;
    target.btnReleasePublish = null;
    target.ivClearName = null;
    target.ivClearXinzi = null;
    target.btnJobDescribe = null;
    target.tvMianyi = null;

    // Each anonymous listener captured target, so removing the listeners breaks the path from
    // every view back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    jobcatView.setOnClickListener(null);
    jobcatView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    releaseCancelView.setOnClickListener(null);
    releaseCancelView = null;
    releasePublishView.setOnClickListener(null);
    releasePublishView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearXinziView.setOnClickListener(null);
    clearXinziView = null;
    jobDescribeView.setOnClickListener(null);
    jobDescribeView = null;
    mianyiView.setOnClickListener(null);
    mianyiView = null;
  }
}
