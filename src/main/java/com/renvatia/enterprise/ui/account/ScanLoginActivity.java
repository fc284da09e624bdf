/*
 * Confirms a login started by scanning a code. onCreate reads a request URL from the "API" intent
 * extra, and tapping the confirm button sends a GET to it with agreed=1 appended. The reply's
 * errorMessage picks the outcome. "400" shows an expired-code toast and closes. "405" clears
 * stored preferences, logs out of the messaging SDK and restarts at NewLoginActivity in a fresh
 * task. "success" shows a toast and closes; any other value only dismisses the loading dialog.
 */
package com.renvatia.enterprise.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.http.ApiResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

public class ScanLoginActivity extends BaseActivity {
    private String API;

    private void initViews(){
        ((TextView)findViewById(R.id.tvTitle)).setText("确认登录");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void sureLogin(){
        showLoading("加载中...");
        new HttpRequest(API)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ScanLoginActivity.this.dismissLoading();
                        ApiResponse apiResponse = new ApiResponse(response);
                        // Separate ifs rather than else-if, but errorMessage can equal at most one
                        // literal, so at most one branch runs.
                        if ("400".equals(apiResponse.errorMessage)) {
                            Toast.makeText(ScanLoginActivity.this,"二维码失效，请重新扫码",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        if ("405".equals(apiResponse.errorMessage)) {
                            Toast.makeText(ScanLoginActivity.this,"Token失效，请重新登录",Toast.LENGTH_SHORT).show();
                            PreferenceHelper.clearAll(App.getInstance());
                            NIMClient.getService(AuthService.class).logout();
                            Intent intent = new Intent(ScanLoginActivity.this, NewLoginActivity.class);
                            // Clearing the task means Back from the login screen cannot return
                            // here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ScanLoginActivity.this.startActivity(intent);
                            ScanLoginActivity.this.finish();
                        }
                        if ("success".equals(apiResponse.errorMessage)) {
                            Toast.makeText(ScanLoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        ScanLoginActivity.this.dismissLoading();
                        // On a network or server failure the screen stays open, so the user can
                        // tap confirm again.
                        Toast.makeText(ScanLoginActivity.this,"服务器异常,请重试",Toast.LENGTH_SHORT).show();
                    }
                })
                .get();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:finish();break;
            case R.id.btnSureLogin:sureLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        API = getIntent().getStringExtra("API");
        // The parameter is joined with '&', so the extra is expected to already hold a query
        // string; a missing extra gives "null&agreed=1".
        API = API + "&agreed=1";
        initViews();
        findViewById(R.id.btnSureLogin).setOnClickListener(this);

    }
}
