/*
 * Lets a signed-in user change their password. Tapping submit reads the three fields, trimmed;
 * check validates them and fills extraParams with oldpwd and newpwd. submit then posts those
 * values to user/updatePwd. Status 1 shows a success toast and closes. The invalid-user message
 * opens a dialog whose confirm logs out and restarts at NewLoginActivity; any other message is
 * shown as a toast. Each delete button clears one field.
 */
package com.renvatia.enterprise.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.TipDialog;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Trimmed inputs captured on the last submit tap; check validates these copies rather than
     * reading the edit texts.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText confirmPassEdit;

    /**
     * 检查输入
     */
    private void check() {
        // extraParams is shared inherited state; clearing it first keeps keys from an earlier
        // attempt out of this request, and it stays empty whenever validation stops early.
        extraParams.clear();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码或者旧密码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_LONG).show();
            return;
        }
        // Lengths are counted after trimming, and old and new must each be 6 to 20 characters; for
        // example a 5-character new password stops here. The confirmation's length is not checked
        // itself, since it must equal the new password below.
        if (oldPassword.length() < 6 || newPassword.length() < 6) {
            Toast.makeText(this, "新密码或者旧密码长度不能小于六位", Toast.LENGTH_LONG).show();
            return;
        }
        if (oldPassword.length() > 20 || newPassword.length() > 20) {
            Toast.makeText(this, "新密码或者旧密码长度不能大于20位", Toast.LENGTH_LONG).show();
            return;
        }
        // The match test comes after the range checks, so the mismatch toast appears only for
        // otherwise valid input.
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
        } else {
            // submit is reached only from here, after every check has passed, so the request
            // always carries both parameters.
            extraParams.put("oldpwd", oldPassword);
            extraParams.put("newpwd", newPassword);
            submit();
        }
    }

    private void initTitle() {
        ((TextView)findViewById(R.id.tvTitle)).setText("修改密码");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void initViews(){
        confirmPassEdit = findViewById(R.id.etPassAgain);
        newPassEdit = findViewById(R.id.et_newPass);
        oldPassEdit = findViewById(R.id.etOldPass);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnDelete1).setOnClickListener(this);
        findViewById(R.id.btn_newDelete).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void submit() {
        showLoading("加载中...");
        new HttpRequest("user/updatePwd")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UpdatePasswordActivity.this.dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Status 1 is the only success case; any other status is explained through
                        // its message.
                        if (baseResponse.getStatus() == 1) {
                            Toast.makeText(UpdatePasswordActivity.this,"修改成功，下次登录请使用新密码哦",Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Only this exact message text is treated as an expired session;
                            // cancel leaves the screen open unchanged.
                            if (baseResponse.getMsg().equals("无效的用户")) {
                                TipDialog.showTip(UpdatePasswordActivity.this, "身份验证已过期，请重新登陆", "取消", "确定", 8, new TipDialog.TipListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        // Local account state is cleared first; the flags then
                                        // start login in a new task with the old stack removed.
                                        LogoutHelper.logout();
                                        Intent intent = new Intent(UpdatePasswordActivity.this, NewLoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtils.show(baseResponse.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        UpdatePasswordActivity.this.dismissLoading();
                        Toast.makeText(UpdatePasswordActivity.this,"服务器异常请重试",Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs before this switch for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // btnDelete clears the new-password field and btnDelete1 the old one; btn_newDelete
            // clears the confirmation.
            case R.id.btnDelete:
                newPassEdit.setText("");
                break;
            case R.id.btnDelete1:
                oldPassEdit.setText("");
                break;
            case R.id.btnSubmit:
                // Values are taken at tap time and trimmed, so surrounding spaces are neither
                // counted nor sent.
                newPassword = newPassEdit.getText().toString().trim();
                confirmPassword = confirmPassEdit.getText().toString().trim();
                oldPassword = oldPassEdit.getText().toString().trim();
                check();
                break;
            case R.id.btn_newDelete:
                confirmPassEdit.setText("");
                break;
            default:break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initTitle();
        initViews();
    }
}
