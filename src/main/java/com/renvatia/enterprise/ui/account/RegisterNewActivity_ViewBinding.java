/*
 * Connects RegisterNewActivity's views to its fields once its layout is set. The two-argument
 * constructor looks up each required view by id and casts it to the field's type. For seven
 * clickable views, it also keeps the view and attaches a debounced listener that forwards to
 * target.onViewClicked. The one-argument constructor searches the activity's window decor view.
 * unbind nulls every bound field and detaches the seven listeners; a second call throws.
 */
package com.renvatia.enterprise.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private RegisterNewActivity target;

  /**
   * These view references are kept separately from the activity's fields so unbind can still reach
   * the views to remove their listeners after those fields are nulled.
   */
  private View viewBtnBack;

  private View viewBtnDelete;

  private View viewBtnGoSenSms;

  private View viewSendSmsCode;

  private View viewLlGoLogin;

  private View viewCbDisplayPassword;

  private View viewCbDisplayPasswordSure;

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the tree; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    // All seven listeners call the same onViewClicked, so the activity must tell clicks apart by
    // the passed view's id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step, so no separate view reference
    // is kept for them.
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    target.layoutPassInput = Utils.findRequiredViewAsType(source, R.id.layoutPassInput, "field 'layoutPassInput'", LinearLayout.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.etPassAgain, "field 'etPassAgain'", EditText.class);
    target.layoutSmsInput = Utils.findRequiredViewAsType(source, R.id.layoutSmsInput, "field 'layoutSmsInput'", LinearLayout.class);
    // The id btn_go_sen_sms binds to the field btnGoSenMsd, so renaming either side must keep this
    // pairing.
    view = Utils.findRequiredView(source, R.id.btn_go_sen_sms, "field 'btnGoSenMsd' and method 'onViewClicked'");
    target.btnGoSenMsd = Utils.castView(view, R.id.btn_go_sen_sms, "field 'btnGoSenMsd'", Button.class);
    viewBtnGoSenSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'etSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_sms_code, "field 'sendSmsCode' and method 'onViewClicked'");
    target.sendSmsCode = Utils.castView(view, R.id.send_sms_code, "field 'sendSmsCode'", TextView.class);
    viewSendSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_login, "field 'llGoLogin' and method 'onViewClicked'");
    target.llGoLogin = Utils.castView(view, R.id.ll_go_login, "field 'llGoLogin'", LinearLayout.class);
    viewLlGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword' and method 'onViewClicked'");
    target.cbDisplayPassword = Utils.castView(view, R.id.cbDisplayPassword, "field 'cbDisplayPassword'", ImageView.class);
    viewCbDisplayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbDisplayPasswordSure, "field 'cbDisplayPasswordSure' and method 'onViewClicked'");
    target.cbDisplayPasswordSure = Utils.castView(view, R.id.cbDisplayPasswordSure, "field 'cbDisplayPasswordSure'", ImageView.class);
    viewCbDisplayPasswordSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNewActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree.
    target.btnBack = null;
    target.tvLoginTitle = null;
    target.etAccount = null;
    target.btnDelete = null;
    target.etPass = null;
    target.layoutPassInput = null;
    target.etPassAgain = null;
    target.layoutSmsInput = null;
    target.btnGoSenMsd = null;
    target.etSms = null;
    target.sendSmsCode = null;
    target.llGoLogin = null;
    target.cbDisplayPassword = null;
    target.cbDisplayPasswordSure = null;
    target.tvProtocol = null;

    // Each anonymous listener captured the final target parameter, so listeners are detached so
    // the views no longer reach the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnGoSenSms.setOnClickListener(null);
    viewBtnGoSenSms = null;
    viewSendSmsCode.setOnClickListener(null);
    viewSendSmsCode = null;
    viewLlGoLogin.setOnClickListener(null);
    viewLlGoLogin = null;
    viewCbDisplayPassword.setOnClickListener(null);
    viewCbDisplayPassword = null;
    viewCbDisplayPasswordSure.setOnClickListener(null);
    viewCbDisplayPasswordSure = null;
  }
}
