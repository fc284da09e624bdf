/*
 * Membership info screen: it renders the company profile stored as JSON under the "MY_INFO"
 * preference key. onCreate shows whatever copy is already stored. Each onResume requests
 * "company/info", overwrites the stored JSON on a successful non-empty reply and renders again, so
 * the preference acts as the hand-off between request and display.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;

/**
 * @description: 会员信息
 */

public class VipInfoActivity extends BaseActivity {

    /**
     * Bound in initViews before showCompanyInfo first runs, since rendering writes into them.
     */
    ImageView logoImage;
    TextView deadTimeText, lookCountText, vipDescribeText, positionCountText;

    /**
     * Parsed from the stored JSON on each render.
     */
    private CompanyInfoBean companyInfo;

    /**
     * Only status 1 with non-empty data replaces the stored copy and re-renders. Any other reply,
     * or a network error (no error callback is set), leaves the current display unchanged.
     */
    private void loadCompanyInfo() {
        HttpRequest request = new HttpRequest("company/info");
        request.context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                PreferenceHelper.putString(App.getInstance(), "MY_INFO", response.getData());
                                showCompanyInfo();
                            }
                        }
                    }
                }).execute();
    }

    private void showCompanyInfo() {
        // An empty or missing stored value skips rendering. A parse or binding exception is
        // logged, and fields already set before it keep their values.
        String infoStr = PreferenceHelper.getTrimmedString(App.getInstance(), "MY_INFO");
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                companyInfo = JSON.parseObject(infoStr, CompanyInfoBean.class);
                // The logo loads with the shared secondary image options.
                Glide.with(this)
                        .asBitmap()
                        .apply(imageOptionsSecondary)
                        .load(companyInfo.getLogo())
                        .into(logoImage);
                deadTimeText.setText("" + DateUtils.formatDate(companyInfo.getDeadline()));
                // Counts are concatenated with "" so setText gets a CharSequence instead of an
                // int, which it would treat as a string resource id.
                lookCountText.setText(companyInfo.getResume_down_num() + "");
                positionCountText.setText(companyInfo.getPosition_num() + "");
                vipDescribeText.setText(companyInfo.getRights() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("会员信息");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnGopay).setOnClickListener(this);
    }

    private void initViews() {
        logoImage = findViewById(R.id.imgLogo);
        deadTimeText = findViewById(R.id.tvDeadTime);
        lookCountText = findViewById(R.id.tvLookCount);
        vipDescribeText = findViewById(R.id.tvVipDescribe);
        positionCountText = findViewById(R.id.tvPositionCount);
        // Shows the stored copy at once, before the network refresh started in onResume returns.
        showCompanyInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.btnGopay:
                startActivity(new Intent(this, PayItemActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Refetching on every resume updates the screen after returning from PayItemActivity or any
     * other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCompanyInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        initTitleBar();
        initViews();
    }
}
