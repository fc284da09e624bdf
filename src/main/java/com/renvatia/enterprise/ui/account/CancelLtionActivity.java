package com.renvatia.enterprise.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * 注销账号: started from the settings screen's cancel-account dialog. An account is cancelled by
 * customer service, so the screen explains that and dials the number it shows.
 */
public class CancelLtionActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_call_phone_number)
    TextView btnCallPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_ltion);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_call_phone_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_call_phone_number:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + btnCallPhoneNumber.getText())));
                break;
        }
    }
}
