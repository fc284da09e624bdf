/*
 * Wires the views of an EditCreditActivity to its fields and sends clicks on seven of them to the
 * activity's single onViewClicked method, then undoes both in unbind. The constructor looks up
 * each id under a source view and casts it to the field's declared type. For each clickable view
 * it also keeps the raw view in a private field, so unbind can later detach the listener. Every
 * lookup is required, so a layout that lacks any of these ids fails while binding. unbind may run
 * only once; a second call throws because target is already null.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class EditCreditActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets it to null and uses that null to
   * detect a repeated unbind.
   */
  private EditCreditActivity target;

  /**
   * Each *View field holds the raw view that was given a click listener. It stays apart from the
   * typed field on the target, so unbind can still reach the view after the target's fields are
   * nulled.
   */
  private View btnBackView;

  private View tvSendVerificationView;

  private View tvDownloadContractView;

  private View tvSelectContractView;

  private View btnSaveCreditinfoView;

  private View ivAddLicenseView;

  private View ivLicenceView;

  @UiThread
  public EditCreditActivity_ViewBinding(EditCreditActivity target) {
    // Binds against the window's decor view, so ids are searched in the whole window hierarchy.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCreditActivity_ViewBinding(final EditCreditActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it is used in the exception message
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    // castView checks that the found view is a FrameLayout. A layout that uses another widget type
    // under this id throws here instead of failing later in the activity.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // The debouncing listener suppresses a repeated click that arrives before the first one has
    // been handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked, so the activity has to tell the sources
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The title gets no listener, so it needs no saved raw view and no listener cleanup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_Verification, "field 'tvSendVerification' and method 'onViewClicked'");
    target.tvSendVerification = Utils.castView(view, R.id.tv_send_Verification, "field 'tvSendVerification'", TextView.class);
    tvSendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_DownloadContract, "field 'tvDownloadContract' and method 'onViewClicked'");
    target.tvDownloadContract = Utils.castView(view, R.id.tv_DownloadContract, "field 'tvDownloadContract'", TextView.class);
    tvDownloadContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_contract, "field 'tvSelectContract' and method 'onViewClicked'");
    target.tvSelectContract = Utils.castView(view, R.id.tv_select_contract, "field 'tvSelectContract'", TextView.class);
    tvSelectContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveCreditinfo, "field 'btnSaveCreditinfo' and method 'onViewClicked'");
    target.btnSaveCreditinfo = Utils.castView(view, R.id.btnSaveCreditinfo, "field 'btnSaveCreditinfo'", Button.class);
    btnSaveCreditinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven text inputs are found and cast in one step because none of them needs a listener.
    // The field etComName is bound from the id et_simplecomName, so the field name and the id name
    // differ here.
    target.etComName = Utils.findRequiredViewAsType(source, R.id.et_simplecomName, "field 'etComName'", EditText.class);
    target.et_zuzhicode = Utils.findRequiredViewAsType(source, R.id.et_zuzhicode, "field 'et_zuzhicode'", EditText.class);
    target.etFarenName = Utils.findRequiredViewAsType(source, R.id.et_farenName, "field 'etFarenName'", EditText.class);
    target.et_phonenummber = Utils.findRequiredViewAsType(source, R.id.et_phonenummber, "field 'et_phonenummber'", EditText.class);
    target.etShenqingren = Utils.findRequiredViewAsType(source, R.id.et_shenqingren, "field 'etShenqingren'", EditText.class);
    target.et_email_nummber = Utils.findRequiredViewAsType(source, R.id.et_email_nummber, "field 'et_email_nummber'", EditText.class);
    target.et_email_code = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'et_email_code'", EditText.class);
    // The add-license and licence images are both clickable and feed the same onViewClicked as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.iv_add_license, "field 'ivAddLicense' and method 'onViewClicked'");
    target.ivAddLicense = Utils.castView(view, R.id.iv_add_license, "field 'ivAddLicense'", ImageView.class);
    ivAddLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Licence, "field 'ivLicence' and method 'onViewClicked'");
    target.ivLicence = Utils.castView(view, R.id.iv_Licence, "field 'ivLicence'", ImageView.class);
    ivLicenceView = view;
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
    // Copies target to a local variable before nulling the field, so the rest of the method can
    // still clear the activity's views.
    EditCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so any later unbind call hits the guard above.
    this.target = null;

    // The order of these assignments does not matter; together they drop every reference from the
    // activity to the views it was given.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvSendVerification = null;
    target.tvDownloadContract = null;
    target.tvSelectContract = null;
    target.btnSaveCreditinfo = null;
    target.etComName = null;
    target.et_zuzhicode = null;
    target.etFarenName = null;
    target.et_phonenummber = null;
    target.etShenqingren = null;
    target.et_email_nummber = null;
    target.et_email_code = null;
    target.ivAddLicense = null;
    target.ivLicence = null;

    // Listeners are removed through the saved raw views because the target's fields are already
    // null at this point. Removing them also releases the anonymous listeners' hold on the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSendVerificationView.setOnClickListener(null);
    tvSendVerificationView = null;
    tvDownloadContractView.setOnClickListener(null);
    tvDownloadContractView = null;
    tvSelectContractView.setOnClickListener(null);
    tvSelectContractView = null;
    btnSaveCreditinfoView.setOnClickListener(null);
    btnSaveCreditinfoView = null;
    ivAddLicenseView.setOnClickListener(null);
    ivAddLicenseView = null;
    ivLicenceView.setOnClickListener(null);
    ivLicenceView = null;
  }
}
