/*
 * Offers three actions from one screen: re-check the company record, log in elsewhere by scanning
 * a code, or log out. A confirmed company record is cached under MY_INFO before MainActivity
 * opens. A scan result becomes a verification URL carrying the scanned uuid and the stored token.
 * The server's reply code then chooses between a toast, a forced logout and ScanLoginActivity.
 */
package com.renvatia.enterprise.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.http.ApiResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.scan.ScanActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.alibaba.fastjson.JSON;

public class AuthCompanyActivity extends BaseActivity {

    /**
     * Set in onActivityResult from the scan result and also passed as the API extra to
     * ScanLoginActivity, so it must be built before verifyScanLogin runs.
     */
    private String scanUrl;

    private void fetchCompanyInfo() {
        showLoading("加载中...");
        // Posts to company/info. The loading indicator is dismissed first in both the success and
        // the error callback.
        HttpRequest httpRequest = new HttpRequest("company/info");
        httpRequest.tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // Only status 1 with non-empty data moves on. Status 1 with empty data
                        // just dismisses the indicator, and any other status shows the server's
                        // msg.
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                CompanyInfoBean infoBean = JSON.parseObject(response.getData(), CompanyInfoBean.class);
                                // Stores the raw data JSON under MY_INFO, not the parsed bean.
                                PreferenceHelper.putString(App.getInstance(), "MY_INFO", response.getData());
                                startActivity(new Intent(AuthCompanyActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            Toast.makeText(AuthCompanyActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... objects) {
                        dismissLoading();
                        Toast.makeText(AuthCompanyActivity.this, "服务器异常,请重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_company);
        if (ApiConstants.isDebug()) {
            TextView tvUrl = findViewById(R.id.tvURL);
            // Debug builds replace the layout's default text with the test site's scan page.
            tvUrl.setText("“http://enterprise-test.example/user/scan”网站");
        }
        // The activity itself handles all three buttons in onClick.
        findViewById(R.id.btnScan).setOnClickListener(this);
        findViewById(R.id.btnAuth).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);
    }

    private void verifyScanLogin() {
        showLoading("加载中...");
        HttpRequest request = new HttpRequest(scanUrl);
        request.tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        ApiResponse apiResponse = new ApiResponse(model);
                        // The three checks are independent, but one errorMessage can match at most
                        // one of them. Any other value leaves the screen as it is, with only the
                        // indicator dismissed.
                        if ("400".equals(apiResponse.errorMessage)) {
                            //  二维码已经失效
                            Toast.makeText(AuthCompanyActivity.this, "二维码失效，请重新扫码", Toast.LENGTH_SHORT).show();
                        }
                        if ("405".equals(apiResponse.errorMessage)) {
                            Toast.makeText(AuthCompanyActivity.this, "Token失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // Clears every stored preference, including the token, and logs out of
                            // the NIM session. It then opens login in a fresh task, so back cannot
                            // return here.
                            PreferenceHelper.clearAll(App.getInstance());
                            NIMClient.getService(AuthService.class).logout();
                            Intent intent = new Intent(AuthCompanyActivity.this, NewLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        if ("406".equals(apiResponse.errorMessage)) {
                            Intent intent = new Intent(AuthCompanyActivity.this, ScanLoginActivity.class);
                            // Hands the same verification URL to ScanLoginActivity under API.
                            intent.putExtra("API", scanUrl);
                            startActivity(intent);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... objects) {
                        dismissLoading();
                        Toast.makeText(AuthCompanyActivity.this, "服务器异常,请重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .get();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled scan leaves scanUrl unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    // Request code 0 is the scan started from btnScan, and data is read without a
                    // null check. The URL is joined in order: HOST h/, UUID ab12 and token t9 give
                    // h/vlcode?uuid=ab12&token=t9.
                    scanUrl = data.getStringExtra("HOST");
                    scanUrl += "vlcode?uuid=";
                    scanUrl += data.getStringExtra("UUID");
                    scanUrl += "&token=";
                    scanUrl += PreferenceHelper.getTrimmedString(App.getInstance(),"TOKEN");
                    verifyScanLogin();
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScan: {
                Intent intent = new Intent(AuthCompanyActivity.this, ScanActivity.class);
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.btnAuth: {
                fetchCompanyInfo();
            }
            break;
            case R.id.btnLogout:
            {
                PreferenceHelper.clearAll(App.getInstance());
                NIMClient.getService(AuthService.class).logout();
                // Unlike the token-expiry path, this logout opens the login screen without
                // clearing the task, then finishes this screen.
                startActivity(new Intent(AuthCompanyActivity.this, NewLoginActivity.class));
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, gets the default handling here.
        return super.onKeyDown(keyCode, event);
    }
}
