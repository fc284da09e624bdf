/*
 * Lets a user reset their password by phone: it checks a phone number, asks the server for an SMS
 * verification code, then sends phone, code and new password. onCreate binds the views, one shared
 * text watcher and click handling; onClick fills the extraParams map inherited from BaseActivity
 * and then calls requestCaptcha or resetPassword, which post to the server and act on the parsed
 * BaseResponse status. The code button's clickable flag works as a lock: it is cleared before a
 * code request and restored on failure or when the 60 second countdown ends. onDestroy cancels any
 * running countdown.
 */
package com.renvatia.enterprise.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.EmailUtils;

import com.alibaba.fastjson.JSON;

public class ForgetPasswordActivity extends BaseActivity {

    private int status = 0;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText smsEdit;

    private ImageView clearButton;
    private TextView smsButton;
    private Button submitButton;

    /**
     * Last trimmed values read from the inputs in onClick; they start empty and are overwritten on
     * each tap rather than tracking the text as it is typed.
     */
    private String phone = "";
    private String password = "";
    private String captcha = "";

    /**
     * Created only after a successful code request and stays null until then; kept in a field so
     * onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Posts to captcha/send with whatever extraParams holds, so onClick must put phone and ctype
     * in first. A non-1 status or a transport error makes the button clickable again for a retry,
     * while success leaves it disabled until the timer finishes.
     */
    private void requestCaptcha() {
        showLoading("加载中...");

        HttpRequest httpRequest = new HttpRequest("captcha/send");
        httpRequest.params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        // Status 1 means the server accepted the request; any other value comes
                        // with a message that is shown to the user.
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            Toast.makeText(ForgetPasswordActivity.this, "验证码已下发", Toast.LENGTH_SHORT).show();
                            // 60 second cooldown before another code can be requested
                            timer = new CountDownTimer(60000L, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division turns the remaining milliseconds into whole
                                    // seconds, e.g. 59,999 ms left shows 59.
                                    smsButton.setText(millisUntilFinished / 1000L + "秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    // Making the button clickable again here is what lets onClick
                                    // accept the next code request.
                                    smsButton.setText("获取验证码");
                                    smsButton.setClickable(true);
                                }
                            };
                            timer.start();
                        } else {
                            smsButton.setClickable(true);
                            Toast.makeText(ForgetPasswordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        smsButton.setClickable(true);
                        dismissLoading();
                        Toast.makeText(ForgetPasswordActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    /**
     * Posts phone, captcha and password from extraParams to user/phoneRepwd. On status 1 it
     * returns RESULT_OK to the caller and closes; otherwise the server's message is shown and the
     * form stays open for another attempt.
     */
    private void resetPassword() {
        HttpRequest httpRequest = new HttpRequest("user/phoneRepwd");
        httpRequest.params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            Toast.makeText(ForgetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ForgetPasswordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        Toast.makeText(ForgetPasswordActivity.this, "服务器异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    /**
     * A single watcher instance serves all three fields, because it re-reads every field on each
     * change instead of using the changed text it receives.
     */
    private void registerTextWatchers() {
        FormTextWatcher watcher = new FormTextWatcher();
        phoneEdit.addTextChangedListener(watcher);
        smsEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
    }

    private class FormTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submit is enabled only when all three fields are non-empty, and its background
            // drawable switches along with it. The text is not trimmed here, so onClick trims and
            // checks the fields again before sending.
            if (phoneEdit.getText().toString().length() > 0 && smsEdit.getText().toString().length() > 0 && passwordEdit.getText().toString().length() > 0) {
                submitButton.setEnabled(true);
                submitButton.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg));
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg_normorl));
            }
            // The clear icon is visible only while the phone field holds text.
            if (phoneEdit.getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void initBackButton() {
        // The activity itself is the listener, so the back click is handled in onClick.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the layout set there;
     * the activity is the click listener for all three buttons.
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.etAccount);
        passwordEdit = (EditText) findViewById(R.id.etPass);
        smsEdit = (EditText) findViewById(R.id.etSms);
        clearButton = (ImageView) findViewById(R.id.btnDelete);
        clearButton.setOnClickListener(this);
        smsButton = (TextView) findViewById(R.id.btnGetsms);
        smsButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch below then handles this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnDelete:
                // Emptying the field fires the watcher, which hides this button and disables
                // submit.
                phoneEdit.setText("");
                break;
            case R.id.btnGetsms: {
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (phone.length() != 11) {
                    Toast.makeText(this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                } else if (!EmailUtils.isPhoneNumber(phone)) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                } else {
                    // Guards against duplicate requests: the flag stays false from here until a
                    // failure or the end of the countdown.
                    if (smsButton.isClickable()) {
                        smsButton.setClickable(false);
                        // extraParams is shared with the reset request, so it is cleared to drop
                        // keys from earlier requests before these are added.
                        extraParams.clear();
                        extraParams.put("phone", phone);
                        extraParams.put("ctype", "3");
                        requestCaptcha();
                    }
                }
                break;
            }
            case R.id.btnSubmit: {
                phone = phoneEdit.getText().toString().trim();
                captcha = smsEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "手机号，验证码或密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!EmailUtils.isPhoneNumber(phone)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
                } else if (password.length() < 6) {
                    Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_LONG).show();
                } else {
                    // Clearing removes the ctype key left by a code request, so only phone,
                    // captcha and password are sent.
                    extraParams.clear();
                    extraParams.put("phone", phone);
                    extraParams.put("captcha", captcha);
                    extraParams.put("password", password);
                    resetPassword();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Views are found before the watchers are attached to them, so this order must be kept.
        initBackButton();
        initViews();
        registerTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating smsButton after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
