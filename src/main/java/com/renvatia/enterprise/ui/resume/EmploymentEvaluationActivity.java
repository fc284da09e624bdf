/*
 * Lets the user rate and describe a delivery and posts the evaluation to the "deliver/evaluser"
 * endpoint. onCreate reads the delivery id from the "ID" extra, wires the back and submit buttons,
 * and finds the text input. onClick then requires non-empty text, rounds the rating bar to whole
 * stars and calls submitEvaluation. A reply with status 1 returns RESULT_OK carrying the id and
 * closes the screen; other replies and errors show a toast and leave it open.
 */
package com.renvatia.enterprise.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import com.alibaba.fastjson.JSON;

public class EmploymentEvaluationActivity extends BaseActivity {

    private EditText evaluationInput;
    private int deliverId;

    /**
     * Sends deliver_id, star and describe as strings through the shared extraParams map, cleared
     * first so keys from an earlier request are not sent along.
     */
    private void submitEvaluation(int star) {
        extraParams.clear();
        extraParams.put("deliver_id", deliverId + "");
        extraParams.put("star", star + "");
        extraParams.put("describe", evaluationInput.getText().toString());
        // The loading indicator goes up before the network check, so the offline branch must
        // dismiss it before returning.
        showLoading("正在提交...");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        new HttpRequest("deliver/evaluser")
                .params(extraParams)
                .context(EmploymentEvaluationActivity.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        // Status 1 is the only reply treated as success; any other status shows
                        // the server's message.
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            Toast.makeText(EmploymentEvaluationActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                            // The caller gets the delivery id back under "id", not the "ID" key it
                            // was passed in with.
                            setResult(RESULT_OK, new Intent().putExtra("id", deliverId));
                            finish();
                        } else {
                            Toast.makeText(EmploymentEvaluationActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        // Transport or server failures land here; the screen stays open so the
                        // user can submit again.
                        Toast.makeText(EmploymentEvaluationActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("评价");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void initViews() {
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        evaluationInput = findViewById(R.id.etEvaluation);
    }

    private void getIntentData() {
        // Defaults to 0 when the extra is absent, and 0 is then sent as deliver_id.
        deliverId = getIntent().getIntExtra("ID", 0);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; this switch only adds the back and submit actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                // Only the text is checked; a rating of 0 stars is still submitted.
                if (!TextUtils.isEmpty(evaluationInput.getText())) {
                    RatingBar rating = findViewById(R.id.rating);
                    // Halfway values round up: for 3.5 both distances are 0.5, the strict < fails
                    // and 4 is sent; for 3.4, 0.4 < 0.6 gives 3.
                    float r = rating.getRating();
                    // round the rating to the nearest whole star
                    int numRating = (r - (int) r) < ((int) r + 1 - r) ? (int) r : (int) r + 1;

                    submitEvaluation(numRating);
                } else {
                    Toast.makeText(EmploymentEvaluationActivity.this, " 请填写评价内容", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_evaluation);
        // The delivery id is read before any submit can happen, and the view lookups follow
        // setContentView, which must come first.
        getIntentData();
        initTitleBar();
        initViews();
    }
}
