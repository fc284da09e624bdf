/*
 * Shows a detail page for a VipResumeBean in a WebView and offers a consult button. onCreate binds
 * views through ButterKnife, sets the title, reads the bean from the "JAVA_BEAN" extra and then
 * loads its detail URL with the stored token appended, so the bean must be read before
 * initWebView. The consult button first asks the "deliver/isim" endpoint. Only a status 1 reply
 * opens a one-to-one chat session with the "vipconsult" account; otherwise the server's message or
 * an error toast is shown.
 */
package com.renvatia.enterprise.ui.resume;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.VipResumeBean;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;

import com.alibaba.fastjson.JSON;

public class VipResumeDetialActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vipWebView)
    WebView vipWebView;
    @BindView(R.id.btn_communication)
    TextView btnCommunication;

    private VipResumeBean resumeBean;

    /**
     * extraParams is cleared so leftovers from another request don't go out with this one; the
     * only parameter is md5 set to "0".
     */
    private void requestConsult() {
        showLoading("请求中...");
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("deliver/isim")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // Chat opens only after the server accepts; the loading indicator is
                        // dismissed first in both outcomes.
                        if (response.getStatus() == 1) {
                            NimSessionConfig.startP2PSession(VipResumeDetialActivity.this, "vipconsult");
                        } else {
                            ToastUtils.show(response.getMsg());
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

    private void loadResumeBean() {
        // Yields null when the extra is absent, and initWebView dereferences it, so callers must
        // always pass it.
        resumeBean = (VipResumeBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    private void initTitle() {
        tvTitle.setText("企业导师详情");
    }

    private void initWebView() {
        WebSettings webSettings = vipWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from API 21; this check applies it on API 22 and up.
        if (Build.VERSION.SDK_INT > 21) {
            vipWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        vipWebView.getSettings().setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Caching is off, so each visit fetches the page anew.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The token is joined with "&", so the detail URL must already carry a query string; for
        // example "detail?id=5" becomes "detail?id=5&token=" followed by the stored token.
        vipWebView.loadUrl(resumeBean.getDetail_url() + "&token="+PreferenceHelper.getTrimmedString(App.getInstance(), "TOKEN"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipjob_detial);
        // Binding follows setContentView and precedes initTitle and initWebView, which use the
        // bound views.
        ButterKnife.bind(this);
        initTitle();
        loadResumeBean();
        initWebView();
    }

    @OnClick({R.id.btnBack, R.id.btn_communication})
    public void onViewClicked(View view) {
        // Clicks from both bound views arrive here; any other id is ignored.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_communication:
                requestConsult();
                break;
        }
    }
}
