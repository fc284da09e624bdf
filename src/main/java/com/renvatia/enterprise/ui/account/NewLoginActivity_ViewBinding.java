/*
 * Wires NewLoginActivity's annotated fields to views in a root view and routes clicks on eight of
 * them to its onViewClicked. Each clickable view is also kept in a field here, so unbind can
 * detach its listener and then clear both the activity's fields and its own.
 */
package com.renvatia.enterprise.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks this binding as already
   * released.
   */
  private NewLoginActivity target;

  /**
   * Each clickable view is stored separately from the activity's fields so unbind can still reach
   * it to remove the listener after those fields are nulled.
   */
  private View btnDeleteView;

  private View btnDeletePassView;

  private View sendSmsCodeView;

  private View llGoRegisterView;

  private View cbDisplayPasswordView;

  private View btnVeriAndPassLoginView;

  private View btnGoForgetPasswordView;

  private View btnLoginView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. NewLoginActivity calls setContentView before ButterKnife.bind.
   */
  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time, not at first use.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    // Clickable views are looked up once, cast into the activity field, kept locally, and then
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    btnDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    // Every click listener here forwards to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'etSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_sms_code, "field 'sendSmsCode' and method 'onViewClicked'");
    target.sendSmsCode = Utils.castView(view, R.id.send_sms_code, "field 'sendSmsCode'", TextView.class);
    sendSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conVerificodeView = Utils.findRequiredViewAsType(source, R.id.con_verificode_view, "field 'conVerificodeView'", ConstraintLayout.class);
    target.etAccountPass = Utils.findRequiredViewAsType(source, R.id.etAccountPass, "field 'etAccountPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnDeletePass, "field 'btnDeletePass' and method 'onViewClicked'");
    target.btnDeletePass = Utils.castView(view, R.id.btnDeletePass, "field 'btnDeletePass'", ImageView.class);
    btnDeletePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword' and method 'onViewClicked'");
    target.cbDisplayPassword = Utils.castView(view, R.id.cbDisplayPassword, "field 'cbDisplayPassword'", ImageView.class);
    cbDisplayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_forget_password, "field 'btnGoForgetPassword' and method 'onViewClicked'");
    target.btnGoForgetPassword = Utils.castView(view, R.id.btn_go_forget_password, "field 'btnGoForgetPassword'", TextView.class);
    btnGoForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conPassView = Utils.findRequiredViewAsType(source, R.id.con_pass_view, "field 'conPassView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_register, "field 'llGoRegister' and method 'onViewClicked'");
    target.llGoRegister = Utils.castView(view, R.id.ll_go_register, "field 'llGoRegister'", LinearLayout.class);
    llGoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_veri_and_pass_login, "field 'btnVeriAndPassLogin' and method 'onViewClicked'");
    target.btnVeriAndPassLogin = Utils.castView(view, R.id.btn_veri_and_pass_login, "field 'btnVeriAndPassLogin'", TextView.class);
    btnVeriAndPassLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second call to unbind throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.btnDelete = null;
    target.etSms = null;
    target.sendSmsCode = null;
    target.conVerificodeView = null;
    target.etAccountPass = null;
    target.btnDeletePass = null;
    target.etPass = null;
    target.cbDisplayPassword = null;
    target.btnGoForgetPassword = null;
    target.conPassView = null;
    target.btnLogin = null;
    target.llGoRegister = null;
    target.btnVeriAndPassLogin = null;
    target.tvLoginTitle = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    sendSmsCodeView.setOnClickListener(null);
    sendSmsCodeView = null;
    btnDeletePassView.setOnClickListener(null);
    btnDeletePassView = null;
    cbDisplayPasswordView.setOnClickListener(null);
    cbDisplayPasswordView = null;
    btnGoForgetPasswordView.setOnClickListener(null);
    btnGoForgetPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llGoRegisterView.setOnClickListener(null);
    llGoRegisterView = null;
    btnVeriAndPassLoginView.setOnClickListener(null);
    btnVeriAndPassLoginView = null;
  }
}
