/*
 * Looks up the three views that ResumeCoolFragment marks with @BindView in the inflated layout and
 * assigns them to its fields, and unbind clears those fields again. ResumeCoolFragment gets its
 * Unbinder from ButterKnife.bind and calls it in onDestroyView.
 */
package com.renvatia.enterprise.ui.resume.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class ResumeCoolFragment_ViewBinding implements Unbinder {

  private ResumeCoolFragment target;

  @UiThread
  public ResumeCoolFragment_ViewBinding(ResumeCoolFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout ids and field types must match.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeCoolFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.swipeTarget = null;
    target.swipeRefreshLayout = null;
  }
}
