/*
 * Drives a login screen with two modes: phone number plus SMS code, or username plus password. A
 * mode tag on the toggle button decides which input pair the text watcher and the login click
 * read. A login click validates that pair, puts it into the shared extraParams map and posts it to
 * a login endpoint. A success response is parsed into a LoginBean and handed to loginWithIm, which
 * logs into the IM SDK, saves the session values to preferences, and opens either the company-info
 * editor or the main screen. The registration screen can return a LoginBean, which enters the same
 * IM login path.
 */
package com.renvatia.enterprise.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.AppGlobals;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.LoginBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.inquiry.EditCreditActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;

public class NewLoginActivity extends BaseActivity {



    /**
     * Bound by NewLoginActivity_ViewBinding in the order listed there. etAccount and etSms sit
     * inside conVerificodeView (code mode); etAccountPass and etPass sit inside conPassView
     * (password mode).
     */
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.btnDelete)
    ImageView btnDelete;
    @BindView(R.id.etSms)
    EditText etSms;
    @BindView(R.id.send_sms_code)
    TextView sendSmsCode;
    @BindView(R.id.con_verificode_view)
    ConstraintLayout conVerificodeView;
    @BindView(R.id.etAccountPass)
    EditText etAccountPass;
    @BindView(R.id.btnDeletePass)
    ImageView btnDeletePass;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.cbDisplayPassword)
    ImageView cbDisplayPassword;
    @BindView(R.id.btn_go_forget_password)
    TextView btnGoForgetPassword;
    @BindView(R.id.con_pass_view)
    ConstraintLayout conPassView;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_go_register)
    LinearLayout llGoRegister;
    @BindView(R.id.btn_veri_and_pass_login)
    TextView btnVeriAndPassLogin;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;

    private int loginMode = 0;

    /**
     * Null until the first successful code request. It is kept as a field so onDestroy can cancel
     * it.
     */
    private CountDownTimer smsTimer;

    /**
     * Hold the trimmed input captured by the most recent click. Both modes share these two fields,
     * so their meaning depends on which branch last wrote them.
     */
    private String phoneOrUsername = "";
    private String codeOrPassword = "";

    /**
     * Sends the phone and ctype already put into extraParams by the send_sms_code click. The
     * caller has already made sendSmsCode unclickable, and every outcome here except a successful
     * send turns it back on. After a successful send, the button stays unclickable until the
     * countdown finishes.
     */
    private void requestSmsCode() {
        showLoading("正在请求验证码...");
        new HttpRequest("captcha/send")
                .params(extraParams).tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // The server reports success with status 1; any other status is treated as
                        // a failed send.
                        if (response.getStatus() == 1) {
                            Toast.makeText(NewLoginActivity.this, "验证码已下发", Toast.LENGTH_SHORT).show();
                            // Counts down 60 s with one tick per second and shows whole seconds
                            // left. For example, 59 400 ms left gives 59400 / 1000 = 59. onFinish
                            // restores the label and clickability, and this is the only place a
                            // successful send re-enables the button.
                            smsTimer = new CountDownTimer(60 * 1000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    sendSmsCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                                }

                                public void onFinish() {
                                    sendSmsCode.setText("获取验证码");
                                    sendSmsCode.setClickable(true);
                                }
                            }.start();
                        } else {
                            // Re-enable so the user can retry at once, because no countdown was
                            // started.
                            sendSmsCode.setClickable(true);
                            Toast.makeText(NewLoginActivity.this, response.getMsg() + "失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        sendSmsCode.setClickable(true);
                        Toast.makeText(NewLoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Posts whatever extraParams holds to the given endpoint. The map must be filled by the caller
     * first; the login click clears it and sets either phone/captcha or username/password.
     */
    private void login(String url) {
        showLoading("登录中...");
        new HttpRequest(url)
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // The loading dialog is left showing on this path; loginWithIm
                            // dismisses it when the IM login finishes.
                            LoginBean loginBean = JSON.parseObject(baseResponse.getData(), LoginBean.class);
                            loginWithIm(loginBean);
                        } else {
                            dismissLoading();
                            Toast.makeText(NewLoginActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Toast.makeText(NewLoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }



    /**
     * One watcher instance serves all four fields. A change in any of them re-evaluates only the
     * pair belonging to the current mode.
     */
    private void initInputWatchers() {
        InputWatcher inputWatcher = new InputWatcher();
        etAccount.addTextChangedListener(inputWatcher);
        etSms.addTextChangedListener(inputWatcher);
        etAccountPass.addTextChangedListener(inputWatcher);
        etPass.addTextChangedListener(inputWatcher);
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Tag "0" means SMS-code mode; any other tag ("-1" after a toggle) means password
            // mode. The login button is enabled only when both fields of the active pair are
            // non-empty. The clear icon is shown only while the account field has text.
            if (btnVeriAndPassLogin.getTag().toString().equals("0")) {
                if (!etAccount.getText().toString().equals("") && !etSms.getText().toString().equals("")) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg_normorl));
                }
                if (etAccount.getText().toString().length() > 0) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.GONE);
                }
            } else {
                if (!etAccountPass.getText().toString().equals("") && !etPass.getText().toString().equals("")) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg_normorl));
                }
                if (etAccountPass.getText().toString().length() > 0) {
                    btnDeletePass.setVisibility(View.VISIBLE);
                } else {
                    btnDeletePass.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Logs into the IM SDK with the IM user and token from the server response. Both the normal
     * login path and the registration result use this method, and every callback dismisses the
     * loading dialog the caller opened.
     */
    public void loginWithIm(final LoginBean loginBean) {
        NimUIKit.login(new LoginInfo(loginBean.getIm_user(), loginBean.getIm_token()), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                dismissLoading();
                // The company token is saved before the status check, so it is stored even when
                // the company info is incomplete.
                PreferenceHelper.putString(App.getInstance(), "TOKEN_COM", loginBean.getToken());
                AppGlobals.setAccount(loginBean.getIm_user());
                PreferenceHelper.putString(App.getInstance(), "IM_USER", loginBean.getIm_user());
                PreferenceHelper.putString(App.getInstance(), "IM_TOKEN", loginBean.getIm_token());
                PreferenceHelper.putString(App.getInstance(), "COM_NAME", loginBean.getCom_name());
                PreferenceHelper.putString(App.getInstance(), "COM_LOGO", loginBean.getCom_logo());
                PreferenceHelper.putInt(App.getInstance(), "VIP_EXPIRED", loginBean.getIs_late());
                //判断公司信息是否完整
                if (loginBean.getCom_status() == 0) {
                    Intent intent = new Intent(NewLoginActivity.this, EditCreditActivity.class);
                    intent.putExtra("editInfo", "0");
                    intent.putExtra("itype", "1");
                    startActivity(intent);
                } else {
                    // TOKEN is written before initHttpClient is called, and this screen finishes
                    // only on this path.
                    PreferenceHelper.putString(App.getInstance(), "TOKEN", loginBean.getToken());
                    App.getInstance().initHttpClient();
                    Toast.makeText(NewLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(NewLoginActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
                dismissLoading();
                Toast.makeText(NewLoginActivity.this, "IM登录失败:IM_USER=" + loginBean.getIm_user() + " code==" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                dismissLoading();
                Toast.makeText(NewLoginActivity.this, "IM登录异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 777 is the registration screen started from ll_go_register. It returns a
        // LoginBean under "JAVA_BEAN", which skips the password and code checks and goes straight
        // to the IM login. Results for 778 (forgot password) are not handled here.
        if (resultCode == RESULT_OK && requestCode == 777) {//新用户注册
            showLoading("加载中...");
            LoginBean loginBean = (LoginBean) data.getSerializableExtra("JAVA_BEAN");
            loginWithIm(loginBean);
        }
    }

    /**
     * Index 0 holds the previous press time and index 1 the current one. Index 0 starts at 0, so
     * the first press always falls outside the window.
     */
    long[] backPressTimes = new long[2];


    @Override
    public void onBackPressed() {
        // 三秒内再按一次返回键才退出
        backPressTimes[1] = System.currentTimeMillis();
        // Example: a press at 10 000 ms and another at 12 500 ms are 2 500 ≤ 3 000 apart, so the
        // activity closes. A press at 14 000 ms instead would be 4 000 apart and would only reset
        // index 0 and show the hint again.
        if (backPressTimes[1] - backPressTimes[0] <= 3 * 1000) {
            super.onBackPressed();
        } else {
            backPressTimes[0] = backPressTimes[1];
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moblnumber_login);
        ButterKnife.bind(this);
        initInputWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching sendSmsCode after the activity is
        // gone.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Single handler for all eight clickable views bound in NewLoginActivity_ViewBinding,
     * dispatched by view id.
     */
    @OnClick({R.id.btnDelete, R.id.send_sms_code, R.id.btnDeletePass, R.id.cbDisplayPassword, R.id.btn_go_forget_password, R.id.btn_login, R.id.ll_go_register, R.id.btn_veri_and_pass_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                etAccount.setText("");
                btnDelete.setVisibility(View.GONE);
                break;
            case R.id.btnDeletePass:
                etAccountPass.setText("");
                btnDeletePass.setVisibility(View.GONE);
                break;
            case R.id.cbDisplayPassword:
                // Read only to refuse toggling visibility while the password field is empty.
                codeOrPassword = etPass.getText().toString().trim();
                if (!TextUtils.isEmpty(codeOrPassword)) {
                    // The current icon doubles as the toggle state: matching the "eyes" drawable
                    // means the password is hidden now. The click then shows plain text and swaps
                    // to eyes_selected, and the next click reverses both.
                    if (cbDisplayPassword.getDrawable().getConstantState()
                            .equals(getResources().getDrawable(R.mipmap.eyes).getConstantState())) {
                        cbDisplayPassword.setImageDrawable(getResources().getDrawable(R.mipmap.eyes_selected));
                        etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        cbDisplayPassword.setImageDrawable(getResources().getDrawable(R.mipmap.eyes));
                        etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } else {
                    ToastUtils.show("您还没有输入密码");
                }
                break;
            case R.id.btn_go_forget_password:
                // Started with request code 778, but onActivityResult acts only on 777, so this
                // result is ignored.
                startActivityForResult(new Intent(NewLoginActivity.this, ForgetPasswordActivity.class), 778);
                break;
            case R.id.ll_go_register:
                startActivityForResult(new Intent(NewLoginActivity.this, RegisterNewActivity.class), 777);
                break;
            case R.id.btn_login:       // 登录
                // Code mode checks run in order: both fields non-empty, phone exactly 11
                // characters, phone format, then code exactly 4 characters. The first failure
                // shows a toast and returns without a request.
                if (btnVeriAndPassLogin.getTag().toString().equals("0")) {
                    phoneOrUsername = etAccount.getText().toString().trim();
                    codeOrPassword = etSms.getText().toString().trim();

                    if (TextUtils.isEmpty(phoneOrUsername) || TextUtils.isEmpty(codeOrPassword)) {
                        Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (phoneOrUsername.length() != 11) {
                        Toast.makeText(this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!EmailUtils.isPhoneNumber(phoneOrUsername)) {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (codeOrPassword.length() != 4) {
                        Toast.makeText(this, "验证码长度必须为4位纯数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The map is cleared first so keys from an earlier request, such as ctype from
                    // a code send, are not posted with the login.
                    extraParams.clear();
                    extraParams.put("phone", phoneOrUsername);
                    extraParams.put("captcha", codeOrPassword);
                    login("user/loginCaptcha");
                } else {
                    phoneOrUsername = etAccountPass.getText().toString().trim();
                    codeOrPassword = etPass.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneOrUsername) || TextUtils.isEmpty(codeOrPassword)) {
                        Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Password mode accepts either a phone number or an email as the username, and
                    // only a lower bound of 6 characters is checked on the password.
                    if (!EmailUtils.isPhoneNumber(phoneOrUsername) && !EmailUtils.isEmail(phoneOrUsername)) {
                        Toast.makeText(this, "用户名必须是邮箱或者手机号", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (codeOrPassword.length() < 6) {
                        Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_LONG).show();
                        return;
                    }
                    extraParams.clear();
                    extraParams.put("username", phoneOrUsername);
                    extraParams.put("password", codeOrPassword);
                    login("user/login");
                }
                break;

            case R.id.btn_veri_and_pass_login:
                // Flips the tag between "0" and "-1", swaps the visible container and titles, and
                // carries the account text into the other mode's field when it is non-empty.
                // Setting that text fires InputWatcher, which then re-evaluates using the new tag.
                if (btnVeriAndPassLogin.getTag().toString().equals("0")) {
                    btnVeriAndPassLogin.setTag("-1");
                    btnVeriAndPassLogin.setText("验证码登陆");
                    tvLoginTitle.setText("密码登陆");
                    conPassView.setVisibility(View.VISIBLE);
                    conVerificodeView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(etAccount.getText().toString().trim()))
                        etAccountPass.setText(etAccount.getText().toString().trim());
                } else {
                    btnVeriAndPassLogin.setTag("0");
                    btnVeriAndPassLogin.setText("账号密码登陆");
                    tvLoginTitle.setText("验证码登陆");
                    conPassView.setVisibility(View.GONE);
                    conVerificodeView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etAccountPass.getText().toString().trim()))
                        etAccount.setText(etAccountPass.getText().toString().trim());
                }
                break;
            case R.id.send_sms_code:
                phoneOrUsername = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phoneOrUsername)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (phoneOrUsername.length() != 11) {
                    Toast.makeText(this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!EmailUtils.isPhoneNumber(phoneOrUsername)) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // sendSmsCode is made unclickable before the request. A repeat tap during a
                // pending request or the countdown passes the checks above but sends nothing.
                if (sendSmsCode.isClickable()) {
                    sendSmsCode.setClickable(false);
                    extraParams.clear();
                    extraParams.put("phone", phoneOrUsername);
                    extraParams.put("ctype", "2");
                    requestSmsCode();
                }
                break;
        }
    }
}
