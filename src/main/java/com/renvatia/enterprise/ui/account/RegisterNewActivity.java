/*
 * Registers an account from a phone number, a password typed twice and an SMS code, then returns
 * the login data to the calling screen. onCreate binds the views with ButterKnife, then sets up
 * the status bar, the input watcher and the agreement text, and clicks on the bound ids go to
 * onViewClicked. Sending a code goes through requestSmsCode. Submitting goes through
 * submitRegister, which validates the inputs and then calls doRegister, and each step fills the
 * inherited extraParams map just before its request. tvProtocol's tag holds the agreement state,
 * and sendSmsCode's clickable flag locks code requests until a 60-second countdown ends or a
 * request fails.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.LoginBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.mine.XieyiActivity;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.SpannableTextUtils;
import com.renvatia.enterprise.utils.StatusBarUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.alibaba.fastjson.JSON;

public class RegisterNewActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before then, so nothing
     * may use them until setContentView and bind have run.
     */
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.ll_go_login)
    LinearLayout llGoLogin;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.layoutSmsInput)
    LinearLayout layoutSmsInput;
    @BindView(R.id.layoutPassInput)
    LinearLayout layoutPassInput;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.etPassAgain)
    EditText etPassAgain;
    @BindView(R.id.etSms)
    EditText etSms;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.send_sms_code)
    TextView sendSmsCode;
    @BindView(R.id.btn_go_sen_sms)
    Button btnGoSenMsd;
    @BindView(R.id.btnDelete)
    ImageView btnDelete;
    @BindView(R.id.cbDisplayPassword)
    ImageView cbDisplayPassword;
    @BindView(R.id.cbDisplayPasswordSure)
    ImageView cbDisplayPasswordSure;

    /**
     * Trimmed snapshots taken on click. Only account, password and smsCode are sent, while
     * passwordAgain serves the match check.
     */
    private String account = "", password = "", passwordAgain = "", smsCode = "";
    /**
     * Created on each successful code request. onDestroy cancels it so onTick stops updating
     * sendSmsCode.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // bind must follow setContentView, because it looks up the annotated ids in the inflated
        // layout. It must also precede the init calls, which all use bound views.
        ButterKnife.bind(this);
        initWindow();
        initTextWatchers();
        initProtocol();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //UI
    private void initTextWatchers() {
        // One watcher serves all three fields, so its callbacks read the fields directly rather
        // than relying on which one changed.
        InputWatcher mInputWatcher = new InputWatcher();
        etAccount.addTextChangedListener(mInputWatcher);
        etPass.addTextChangedListener(mInputWatcher);
        etPassAgain.addTextChangedListener(mInputWatcher);
    }

    /**
     * Keeps the submit button enabled only while account, password and confirmation are all
     * non-empty. It also toggles the clear button and strips spaces from both password fields.
     */
    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // TextWatcher calls afterTextChanged after onTextChanged, so this visibility, which
            // depends only on the edited field's text, replaces the one set there.
            if (s == null || s.toString().length() == 0) {
                btnDelete.setVisibility(View.GONE);
            } else {
                btnDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three fields must be non-empty. For example, filling the account and password
            // but leaving the confirmation empty keeps the button disabled with the
            // login_btn_bg_normorl background.
            if (etAccount.getText().toString().length() > 0 &&
                    etPass.getText().toString().length() > 0 &&
                    etPassAgain.getText().toString().length() > 0) {
                btnGoSenMsd.setEnabled(true);
                btnDelete.setVisibility(View.VISIBLE);
                btnGoSenMsd.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg));
            } else {
                btnGoSenMsd.setEnabled(false);
                btnDelete.setVisibility(View.GONE);
                btnGoSenMsd.setBackground(getResources().getDrawable(R.mipmap.login_btn_bg_normorl));
            }
            //密码中不允许出现空格
            if (etPass.getText().toString().contains(" ")) {
                // s is the text that just changed, and its pieces between spaces are joined, e.g.
                // "ab c" becomes "abc". The cursor then returns to start, the offset where the
                // change began. setText fires this watcher again, and that pass finds no space in
                // etPass, which ends the repeat.
                String[] str = s.toString().split(" ");
                StringBuffer str1 = new StringBuffer();
                for (int i = 0; i < str.length; i++) {
                    str1.append(str[i]);
                }
                etPass.setText(str1.toString());
                etPass.setSelection(start);
            }
            if (etPassAgain.getText().toString().contains(" ")) {
                // Same stripping for the confirmation field, likewise rebuilt from s.
                String[] str = s.toString().split(" ");
                StringBuffer str1 = new StringBuffer();
                for (int i = 0; i < str.length; i++) {
                    str1.append(str[i]);
                }
                etPassAgain.setText(str1.toString());
                etPassAgain.setSelection(start);
            }
        }
    }

    /**
     * Builds tvProtocol from R.string.company_partner_protocol, with the two titles in tvContents
     * made clickable in color_2380fe. It also adds the checkable part from appendCheckable, whose
     * callbacks set the tag that submitRegister reads. The tag starts unagreed. Span position 0
     * opens XieyiActivity with intentType 0 and position 1 with intentType 1, and any other
     * position does nothing.
     */
    private void initProtocol() {
        //标签为1表示未同意协议,2表示已同意
        tvProtocol.setTag(1);
        String[] tvContents = {"《示例平台用户协议》", "《示例平台隐私政策》"};
        SpannableTextUtils.newBuilder()
                .setClickableText(getResources().getString(R.string.company_partner_protocol),
                        getResources().getColor(R.color.color_2380fe),
                        new SpannableTextUtils.OnSpanClickListener() {
                            @Override
                            public void onSpanClick(int position) {
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(RegisterNewActivity.this, XieyiActivity.class);
                                        intent.putExtra("intentType", 0);//0使用协议1政策协议
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent = new Intent(RegisterNewActivity.this, XieyiActivity.class);
                                        intent.putExtra("intentType", 1);//0使用协议1政策协议
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }
                        , tvContents)
                .appendCheckable(this, tvProtocol, new SpannableTextUtils.CheckedListener() {
                    @Override
                    public void onChecked() {
                        tvProtocol.setTag(2);
                    }

                    @Override
                    public void onUnchecked() {
                        tvProtocol.setTag(1);
                    }
                })
                .applyTo(tvProtocol);
    }

    /**
     * Only the listed ids reach this method. Any id without its own case falls to default and does
     * nothing.
     */
    @OnClick({R.id.btnDelete,R.id.btn_back, R.id.ll_go_login, R.id.send_sms_code, R.id.btn_go_sen_sms,
            R.id.cbDisplayPasswordSure, R.id.cbDisplayPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                // Clears only etAccount and hides the button, whichever field's edit last made it
                // visible.
                etAccount.setText("");
                btnDelete.setVisibility(View.GONE);
                break;
            case R.id.btn_back:
            case R.id.ll_go_login:
                finish();
                break;
            case R.id.send_sms_code:
                // Runs the same phone checks as submission, except that the length must be exactly
                // 11 here. The first failing check shows its toast and no request is made.
                account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                Toast.makeText(RegisterNewActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (account.length() != 11) {
                    Toast.makeText(RegisterNewActivity.this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                } else if (!EmailUtils.isMobile(account)) {
                    Toast.makeText(RegisterNewActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                } else {
                    // The clickable flag guards against duplicate requests: it is cleared here and
                    // restored by requestSmsCode on failure or by the countdown's onFinish.
                    // extraParams is cleared because submitRegister reuses the same map.
                    if (sendSmsCode.isClickable()) {
                        sendSmsCode.setClickable(false);
                        //请求获取验证码
                        extraParams.clear();
                        extraParams.put("phone", account);
                        extraParams.put("ctype", "1");
                        requestSmsCode();
                    }
                }
                break;
            case R.id.btn_go_sen_sms:
                //请求
                submitRegister();
                break;
            case R.id.cbDisplayPassword:
                // The eye icon itself stores the state. If its drawable shares a constant state
                // with R.mipmap.eyes, the password is hidden, so the icon switches to
                // eyes_selected and the text is shown; otherwise both switch back. An empty field
                // only shows a toast and leaves the icon unchanged.
                password = etPass.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("您还没有输入密码");
                } else {
                    if (cbDisplayPassword.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.eyes).getConstantState())) {
                        cbDisplayPassword.setImageDrawable(getResources().getDrawable(R.mipmap.eyes_selected));
                        etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        cbDisplayPassword.setImageDrawable(getResources().getDrawable(R.mipmap.eyes));
                        etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
                break;
            case R.id.cbDisplayPasswordSure:
                // Same toggle for the confirmation field, driven by its own icon.
                passwordAgain = etPassAgain.getText().toString().trim();
                if (TextUtils.isEmpty(passwordAgain)) {
                    ToastUtils.show("您还没有输入密码");
                } else {
                    if (cbDisplayPasswordSure.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.eyes).getConstantState())) {
                        cbDisplayPasswordSure.setImageDrawable(getResources().getDrawable(R.mipmap.eyes_selected));
                        etPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        cbDisplayPasswordSure.setImageDrawable(getResources().getDrawable(R.mipmap.eyes));
                        etPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }

                break;
            default:
                break;
        }
    }


    //获取短信验证码
    private void requestSmsCode() {
        // Sends phone and ctype from extraParams to captcha/send. Status 1 shows the server's
        // message and starts the countdown. Any other status, or a transport error, re-enables
        // sendSmsCode at once.
        showLoading("正在获取验证码...");
        new HttpRequest("captcha/send")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            //短信发送成功倒计时一分钟
                            ToastUtils.show(baseResponse.getMsg());
                            // 60000 ms in total with 1000 ms ticks, and the label shows whole
                            // seconds left, e.g. 7900 ms prints 7. onFinish restores the text and
                            // unlocks the button.
                            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    sendSmsCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    sendSmsCode.setText("获取验证码");
                                    sendSmsCode.setClickable(true);
                                }
                            }.start();
                        } else {
                            sendSmsCode.setClickable(true);
                            Toast.makeText(RegisterNewActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        sendSmsCode.setClickable(true);
                        Toast.makeText(RegisterNewActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    private void submitRegister() {
        // Reads all four inputs first, then stops at the first failing rule, in this order:
        // agreement given, phone non-empty, at least 11 characters, EmailUtils.isMobile, password
        // non-empty and at least 6 characters, confirmation non-empty and at least 6, confirmation
        // equal to the password, and code exactly 4 characters.
        account = etAccount.getText().toString().trim();

        password = etPass.getText().toString().trim();
        passwordAgain = etPassAgain.getText().toString().trim();
        smsCode = etSms.getText().toString().trim();
        // The tag is an Integer set by initProtocol's callbacks, so equals(1) compares it against
        // an autoboxed 1. This check returns before any input rule is tried.
        if (tvProtocol.getTag().equals(1)) {
            ToastUtils.show("必须同意《示例平台用户协议》和《示例平台隐私政策》才可以注册");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("手机号或密码不能为空");
        } else if (account.length() < 11) {
            ToastUtils.show("手机号长度必须为11位纯数字");
        } else if (!EmailUtils.isMobile(account)) {
            ToastUtils.show("手机号码格式不正确");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
        } else if (password.length() < 6) {
            ToastUtils.show("密码长度不能小于6位");
        }else if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.show("请再次输入密码");
        } else if (passwordAgain.length() < 6) {
            ToastUtils.show("密码长度不能小于6位");
        } else if (!passwordAgain.equals(password)) {
            ToastUtils.show("两次输入的密码不一致");
        }  else if (smsCode.length() != 4) {
            ToastUtils.show("验证码长度必须为4位纯数字");
        } else {
            // passwordAgain is not sent; the request carries only username, captcha and password.
            extraParams.clear();
            extraParams.put("username", account);
            extraParams.put("captcha", smsCode);
            extraParams.put("password", password);
            doRegister();
        }
    }

    /**
     * Applies StatusBarUtils to the window, skipping it when getWindow returns null.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window == null) return;
        StatusBarUtils.setStatusBar(window);
    }

    /**
     * Sends the map filled by submitRegister to user/register. On status 1 the data field becomes
     * a LoginBean returned under "JAVA_BEAN" with RESULT_OK; this happens after App re-initializes
     * its HTTP client and before the screen finishes. Otherwise the server's message is shown and
     * the screen stays open for another try.
     */
    private void doRegister() {
        showLoading("注册中...");
        new HttpRequest("user/register")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            //注册成功后获取登录信息
                            LoginBean loginBean = JSON.parseObject(baseResponse.getData(), LoginBean.class);
                            App.getInstance().initHttpClient();
                            setResult(RESULT_OK, new Intent().putExtra("JAVA_BEAN", loginBean));
                            finish();
                        } else {
                            //注册失败
                            ToastUtils.show(baseResponse.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        ToastUtils.show("服务器异常");
                    }
                })
                .execute();
    }
}
