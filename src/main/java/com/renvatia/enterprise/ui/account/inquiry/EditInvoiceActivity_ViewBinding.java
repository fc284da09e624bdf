/*
 * Binds nine views of EditInvoiceActivity to its fields and sends clicks on three of them to
 * onViewClicked; unbind reverses both. Views without a listener are found and cast in a single
 * step. Clickable views are found raw, cast, saved in a private field and given a debounced
 * listener. The clickable ids here, ll_selected_invoice, btn_goCredit and btn_goVAT, are the same
 * ids listed in the activity's @OnClick annotation.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class EditInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind throw.
   */
  private EditInvoiceActivity target;

  /**
   * Raw views are saved only for the three clickable ids, because these are the only views whose
   * listeners unbind must clear.
   */
  private View llSelectedInvoiceView;

  private View btnGoCreditView;

  private View btnGoVATView;

  @UiThread
  public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target) {
    // Searches the decor view, so the activity must already have set its content. The activity's
    // own bind call comes right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInvoiceActivity_ViewBinding(final EditInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // btnBack is bound without a listener here, unlike on the credit screen, so tapping it
    // triggers nothing through this class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    // Any missing id throws inside the constructor, so none of the fields after it get assigned.
    view = Utils.findRequiredView(source, R.id.ll_selected_invoice, "field 'llSelectedInvoice' and method 'onViewClicked'");
    target.llSelectedInvoice = Utils.castView(view, R.id.ll_selected_invoice, "field 'llSelectedInvoice'", LinearLayout.class);
    llSelectedInvoiceView = view;
    // Each listener forwards the view to onViewClicked, whose switch chooses the action from the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goCredit, "field 'btnGoCredit' and method 'onViewClicked'");
    target.btnGoCredit = Utils.castView(view, R.id.btn_goCredit, "field 'btnGoCredit'", Button.class);
    btnGoCreditView = view;
    // A debounced tap on btn_goCredit starts the credit screen and finishes the invoice screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goVAT, "field 'btnGoVAT' and method 'onViewClicked'");
    target.btnGoVAT = Utils.castView(view, R.id.btn_goVAT, "field 'btnGoVAT'", Button.class);
    btnGoVATView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llInvoice serves only as the anchor the popup is shown against. tvInvoiceName and llZzs are
    // read and toggled by onFilterSelected.
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoiceName, "field 'tvInvoiceName'", TextView.class);
    target.llZzs = Utils.findRequiredViewAsType(source, R.id.ll_zzs, "field 'llZzs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInvoiceActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine view fields on the activity so it no longer holds its views.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.llSelectedInvoice = null;
    target.btnGoCredit = null;
    target.btnGoVAT = null;
    target.llInvoice = null;
    target.tvInvoiceName = null;
    target.llZzs = null;

    // Listeners are cleared through the saved raw views because the target's fields were nulled
    // just above.
    llSelectedInvoiceView.setOnClickListener(null);
    llSelectedInvoiceView = null;
    btnGoCreditView.setOnClickListener(null);
    btnGoCreditView = null;
    btnGoVATView.setOnClickListener(null);
    btnGoVATView = null;
  }
}
