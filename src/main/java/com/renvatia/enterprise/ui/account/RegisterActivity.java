/*
 * Registers a new account either by phone number with an SMS code or by email address, then
 * returns the login data to the calling screen. Every button's click reaches onClick, which
 * validates the input, clears and refills the inherited extraParams map, and then calls
 * requestSmsCode or register. Both methods send that map and branch on the server's status field.
 * registerMode, set by the two tabs, decides which checks and parameters register gets. The SMS
 * button's clickable flag locks code requests from the moment one is sent until its 60-second
 * countdown ends or the request fails, and onDestroy cancels that countdown.
 */
package com.renvatia.enterprise.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alibaba.fastjson.JSON;

public class RegisterActivity extends BaseActivity {

    private TextView smsTab,emailTab;
    private EditText accountInput,passwordInput,smsInput;
    private TextView getSmsButton;
    private CheckBox agreeCheckBox;
    /**
     * Created only after a successful code request, and kept here so onDestroy can stop it before
     * it writes to the button of a destroyed screen.
     */
    private CountDownTimer smsTimer;
    /**
     * 0 selects SMS registration and -1 selects email registration. Because it starts at 0, the
     * SMS checks apply until the email tab is tapped.
     */
    private int registerMode = 0;
    /**
     * Trimmed copies of the last inputs read, overwritten on every code request or register
     * attempt.
     */
    private String account = "",password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any pending onTick or onFinish from touching
        // getSmsButton, and nulling the field drops the reference.
        if (smsTimer != null){
            smsTimer.cancel();
            smsTimer = null;
        }
        super.onDestroy();
    }

    //获取短信验证码
    private void requestSmsCode(){
        // Sends extraParams, which onClick has filled with phone and ctype, to captcha/send. Both
        // the success and error callbacks dismiss the loading dialog first.
        showLoading("正在获取验证码...");
        new HttpRequest("captcha/send")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model,BaseResponse.class);
                        // Status 1 means the code was sent, and the button then stays unclickable
                        // until onFinish, so no second request can start during the countdown. Any
                        // other status, or a transport error, re-enables it at once so the user
                        // can retry.
                        if (baseResponse.getStatus()== 1){
                            //短信发送成功倒计时一分钟
                            smsTimer = new CountDownTimer(1000*60,1000){
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Shows whole seconds left by integer division, e.g. 42500 ms
                                    // left prints 42.
                                    getSmsButton.setText((millisUntilFinished / 1000)+"秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    getSmsButton.setText("获取验证码");
                                    getSmsButton.setClickable(true);
                                }
                            }.start();
                        }else{
                            getSmsButton.setClickable(true);
                            Toast.makeText(RegisterActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        getSmsButton.setClickable(true);
                        Toast.makeText(RegisterActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    //注册//////////////////////////////////////////////////////////////////////////////////////////
    private void register(){
        // Sends extraParams, which onClick has filled with username, password and, in SMS mode,
        // captcha, to user/register.
        showLoading("注册中...");
        new HttpRequest("user/register")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model,BaseResponse.class);
                        // On status 1 the data field is parsed as a LoginBean and handed back
                        // under the "JAVA_BEAN" extra with RESULT_OK. The App's HTTP client is
                        // re-initialized before the result is set and the screen finishes. Any
                        // other status leaves the screen open with the server's message.
                        if (baseResponse.getStatus() == 1){
                            //注册成功后获取登录信息
                            LoginBean loginBean = JSON.parseObject(baseResponse.getData(),LoginBean.class);
                            App.getInstance().initHttpClient();
                            setResult(RESULT_OK, new Intent().putExtra("JAVA_BEAN", loginBean));
                            finish();
                        }else{
                            //注册失败
                            Toast.makeText(RegisterActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Toast.makeText(RegisterActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    //UI
    private void initTitleBar(){
        ((TextView)findViewById(R.id.tvTitle)).setText("注册");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    /**
     * Looks up the views and routes their clicks to this activity's onClick. Only ids that have a
     * case in that switch do anything beyond super.onClick.
     */
    private void initViews(){
        smsTab = findViewById(R.id.btnSmsRegister);
        smsTab.setOnClickListener(this);
        emailTab = findViewById(R.id.btnEmailRegister);
        emailTab.setOnClickListener(this);

        accountInput = findViewById(R.id.etAccount);
        passwordInput = findViewById(R.id.etPass);
        smsInput = findViewById(R.id.etSms);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        getSmsButton = findViewById(R.id.btnGetsms);
        getSmsButton.setOnClickListener(this);

        agreeCheckBox = findViewById(R.id.cbIsArgee);

        findViewById(R.id.btnLookXieyi).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.layoutGologin).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.etSms).setOnClickListener(this);
        findViewById(R.id.btnLookZhengCe).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the switch below acts on the ids it names.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnBack:
            case R.id.layoutGologin:
                finish();
                break;
            case R.id.btnEmailRegister://邮箱注册
                // Email mode hides the SMS code row and keeps the password row. The selected tab
                // becomes unclickable and the other clickable, and the account field is cleared so
                // text from the other mode is not reused.
                registerMode = -1;
                smsTab.setTextColor(getResources().getColor(R.color.color999999));
                emailTab.setTextColor(getResources().getColor(R.color.color_61a8ff));
                findViewById(R.id.layoutPassInput).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSmsInput).setVisibility(View.GONE);
                smsTab.setClickable(true);
                emailTab.setClickable(false);
                accountInput.setText("");
                break;
            case R.id.btnSmsRegister://短信注册
                // SMS mode shows both rows and reverses the tab states, again clearing the account
                // field.
                registerMode = 0;
                smsTab.setTextColor(getResources().getColor(R.color.color_61a8ff));
                emailTab.setTextColor(getResources().getColor(R.color.color999999));
                findViewById(R.id.layoutPassInput).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSmsInput).setVisibility(View.VISIBLE);
                smsTab.setClickable(false);
                emailTab.setClickable(true);
                accountInput.setText("");
                break;
            case R.id.btnDelete:
                accountInput.setText("");
                break;
            case R.id.btnGetsms://获取短信验证码
                // The phone checks run in order: non-empty, exactly 11 characters, then
                // EmailUtils.isMobile. The first failure shows its toast and sends nothing.
                account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)){
                    Toast.makeText(RegisterActivity.this, "手机号或验证码不能为空", Toast.LENGTH_LONG).show();
                }else if (account.length() != 11){
                    Toast.makeText(RegisterActivity.this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                }else if (!EmailUtils.isMobile(account)){
                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                }else{
                    // This flag is the lock. It is cleared before the request, and only
                    // requestSmsCode's failure paths or the countdown's onFinish set it again.
                    // extraParams is cleared first because register fills the same map.
                    if (getSmsButton.isClickable()){
                        getSmsButton.setClickable(false);
                        extraParams.clear();
                        extraParams.put("phone",account);
                        extraParams.put("ctype","1");
                        requestSmsCode();
                    }
                }
                break;
            case R.id.btnLookXieyi:
                Intent intent = new Intent(this,XieyiActivity.class);
                intent.putExtra("intentType",0);//0使用协议1政策协议
                startActivity(intent);
                break;
            case R.id.btnLookZhengCe:
                 intent = new Intent(this,XieyiActivity.class);
                intent.putExtra("intentType",1);//0使用协议1政策协议
                startActivity(intent);
                break;
            case R.id.btnRegister:
                // The agreement box is checked before any input is read, so an unchecked box
                // blocks registration in both modes.
                if (!agreeCheckBox.isChecked()){
                    Toast.makeText(RegisterActivity.this, "必须同意《示例平台用户协议》才可以注册", Toast.LENGTH_LONG).show();
                }else{
                    account = accountInput.getText().toString().trim();
                    password = passwordInput.getText().toString().trim();
                    if (registerMode == -1){//邮箱注册
                        // Email mode needs only a non-empty account and password and an address
                        // accepted by EmailUtils.isEmail. No code is involved.
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                            Toast.makeText(RegisterActivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                        }else if (!EmailUtils.isEmail(account)){
                            Toast.makeText(RegisterActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                        }else{
                            extraParams.clear();
                            extraParams.put("username",account);
                            extraParams.put("password",password);
                            register();
                        }
                    }else{//短信注册
                        String sms = smsInput.getText().toString().trim();
                        // SMS mode repeats the phone checks from the code request and then
                        // requires the code to be exactly 4 characters. Only its length is tested
                        // here. The password is only checked for being non-empty.
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                            Toast.makeText(RegisterActivity.this, "手机号或密码不能为空", Toast.LENGTH_LONG).show();
                        }else if (account.length() != 11){
                            Toast.makeText(RegisterActivity.this, "手机号长度必须为11位纯数字", Toast.LENGTH_LONG).show();
                        }else if (!EmailUtils.isMobile(account)){
                            Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                        }else if(sms.length() != 4){
                            Toast.makeText(RegisterActivity.this, "验证码长度必须为4位纯数字", Toast.LENGTH_LONG).show();
                        }else{
                            extraParams.clear();
                            extraParams.put("username",account);
                            extraParams.put("captcha",sms);
                            extraParams.put("password",password);
                            register();
                        }
                    }
                }
                break;
        }
    }
}
