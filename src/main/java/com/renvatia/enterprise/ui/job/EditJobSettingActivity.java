/*
 * Edits a job posting's handling settings: which account receives resumes, whether resumes are
 * filtered, and automatic resume handling. Tapping the account row fetches the colleague list from
 * the server, stores it under ACCOUNT_LIST in preferences and then opens a FilterDialog; the
 * filter row uses another FilterDialog, and both report through onFilterSelected. The handling
 * rows use a two-level FilterPickerDialog whose second level is hidden for the 不需要 choice. As on
 * the requirements screen, rows keep labels as text and values as tags until submit copies them
 * into the JobBean and returns it as RESULT_DATA with RESULT_OK.
 */
package com.renvatia.enterprise.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;
import com.renvatia.enterprise.widget.popupwindow.FilterPickerDialog;

import java.util.List;

/**
 * 职位设置
 */
public class EditJobSettingActivity extends BaseActivity implements FilterCallback {

    private LinearLayout contentLayout;
    /**
     * accountView's tag holds the account id, with -1 for this account. filterView's tag holds
     * "1"/"2" as a String, or an Integer index from the dialog.
     */
    private TextView accountView, filterView;
    /**
     * helpFilterOneView holds the first-level handling choice and helpFilterTwoView the second;
     * the second is hidden with tag "0" and empty text when the first is 不需要.
     */
    private TextView helpFilterOneView, helpFilterTwoView;
    //类型（1：实习）
    private int jobType;
    private JobBean job;

    private FilterDialog dialog;
    private FilterListPopup popup;
    private int selectedOption = -1;

    /**
     * Shows a loading indicator and requests user/colleague; every response path dismisses it
     * first. Status 1 saves the data under ACCOUNT_LIST before the account dialog is built,
     * another status shows the server message, and a request error shows a retry toast.
     */
    private void loadAccountList() {
        showLoading("正在获取账户列表中...");
        new HttpRequest("user/colleague")
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            PreferenceHelper.putString(App.getInstance(), "ACCOUNT_LIST", response.getData());
                            if (accountView.getTag() != null)
                                selectedOption = (int) accountView.getTag();
                            dialog = new FilterDialog(EditJobSettingActivity.this, EditJobSettingActivity.this, 18, selectedOption);
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                            layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            Toast.makeText(EditJobSettingActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... error) {
                        dismissLoading();
                        Toast.makeText(EditJobSettingActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    private void readIntent() {
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        job = (JobBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    /**
     * Unlike the requirements screen, the account step never blocks: with no tag the job gets eid
     * -1 and the 此账号 name, the same pair fillViews uses when hr_name is empty.
     */
    private void submit() {
        //是否需要过滤简历
        if (TextUtils.isEmpty(filterView.getText())) {
            Toast.makeText(this, "请选择是否需要过滤简历", Toast.LENGTH_LONG).show();
            return;
        }
        // The flag is true only when the row text equals 是; any other non-empty label counts as
        // false.
        if (filterView.getText().equals("是")) {
            job.setIs_filter(true);
        } else {
            job.setIs_filter(false);
        }
        //选择账户
        if (accountView.getTag() != null) {
            job.setEid((int) accountView.getTag());
            job.setHr_name(accountView.getText().toString());
        } else {
            job.setEid(-1);
            job.setHr_name("此账号");
        }
        //帮我处理简历
        if (TextUtils.isEmpty(helpFilterOneView.getText())) {
            Toast.makeText(this, "请选择帮我处理简历", Toast.LENGTH_LONG).show();
            return;
        }
        job.setFilter_day_label(helpFilterOneView.getText().toString());
        // Both handling tags go through toString before Integer.valueOf, so an Integer index from
        // the picker or bean and the string "0" set for the hidden second level are read the same
        // way.
        job.setFilter_day(Integer.valueOf(helpFilterOneView.getTag().toString()));
        job.setHandle_label(helpFilterTwoView.getText().toString());
        job.setHandle(Integer.valueOf(helpFilterTwoView.getTag().toString()));
        //finish
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA", job);
        setResult(RESULT_OK, intent);
        finish();
    }

    //设置默认值
    private void fillViews() {
        try {
            if (job != null) {
                // An empty hr_name stands for this account; the -1 tag matches what submit writes
                // when no account was picked.
                if (TextUtils.isEmpty(job.getHr_name())) {
                    accountView.setTag(-1);
                    accountView.setText("此账号");
                } else {
                    accountView.setTag(job.getEid());
                    accountView.setText(job.getHr_name());
                }

                if (job.isIs_filter()) {
                    filterView.setText("是");
                    // String tags "1" and "2" are used here, while onFilterSelected stores the
                    // dialog's Integer index; onClick parses the tag through toString, so both
                    // forms work.
                    filterView.setTag("1");
                } else {
                    filterView.setText("否");
                    filterView.setTag("2");
                }
                helpFilterOneView.setText(job.getFilter_day_label());
                helpFilterOneView.setTag(job.getFilter_day());
                // Same rule as the picker callback in onClick: 不需要 hides the second level and
                // stores tag "0", which submit later parses to 0.
                if (job.getFilter_day_label().equals("不需要")) {
                    helpFilterTwoView.setTag("0");
                    helpFilterTwoView.setText("");
                    helpFilterTwoView.setVisibility(View.GONE);
                } else {
                    helpFilterTwoView.setTag(job.getHandle());
                    helpFilterTwoView.setText(job.getHandle_label());
                    helpFilterTwoView.setVisibility(View.VISIBLE);
                }
            } else {
                // Without an incoming bean a fresh one typed with jobType is created so submit has
                // a job to fill.
                job = new JobBean();
                job.setCtype(jobType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("职位设置");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.mainLayout);
        //Account
        accountView = findViewById(R.id.tvAccount);
        findViewById(R.id.btnAccount).setOnClickListener(this);
        //过滤简历
        filterView = findViewById(R.id.tvIsFilter);
        findViewById(R.id.btnIsFilter).setOnClickListener(this);
        //帮我处理简历
        helpFilterOneView = findViewById(R.id.tvHelpFilterOne);
        helpFilterTwoView = findViewById(R.id.tvHelpFilterTwo);
        findViewById(R.id.btnHelpFilter).setOnClickListener(this);
    }

    @Override
    public void onFilterSelected(Object data, Object tag) {
        selectedOption = -1;
        FilterConditionBean dataBean = (FilterConditionBean) data;
        // Tag 18 comes from the account dialog opened in loadAccountList, 17 from the filter
        // dialog opened in onClick; the index becomes the row tag read by submit.
        switch ((int) tag) {
            case 18:
                accountView.setText(dataBean.getTitle());
                accountView.setTag(dataBean.getIndex());
                break;
            case 17:
                filterView.setText(dataBean.getTitle());
                filterView.setTag(dataBean.getIndex());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAccount:
                // The account list is fetched again on every tap; the dialog opens only after the
                // request succeeds.
                loadAccountList();
                break;
            case R.id.btnIsFilter:
                if (filterView.getTag() != null)
                    selectedOption = Integer.parseInt(filterView.getTag().toString());

                dialog = new FilterDialog(this, this, 17, selectedOption);
                WindowManager.LayoutParams layoutParams2 = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                layoutParams2.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialog.getWindow().setAttributes(layoutParams2);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btnHelpFilter:
                // results holds the first-level choice at index 0 and, unless that choice is 不需要,
                // the second-level choice at index 1; the picker opens showing the current labels
                // of both rows.
                FilterPickerDialog filterPickerDialog = new FilterPickerDialog(this, new FilterPickerDialog.ResultListener() {
                    @Override
                    public void onResult(List<FilterConditionBean> results) {
                        helpFilterOneView.setText(results.get(0).getTitle());
                        helpFilterOneView.setTag(results.get(0).getIndex());
                        if (results.get(0).getTitle().equals("不需要")) {
                            helpFilterTwoView.setTag("0");
                            helpFilterTwoView.setText("");
                            helpFilterTwoView.setVisibility(View.GONE);
                        } else {
                            helpFilterTwoView.setText(results.get(1).getTitle());
                            helpFilterTwoView.setTag(results.get(1).getIndex());
                            helpFilterTwoView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                filterPickerDialog.showWithSelection(helpFilterOneView.getText().toString(), helpFilterTwoView.getText().toString());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initViews finds the rows, and readIntent
        // must run before fillViews so job and jobType are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job_setting);
        readIntent();
        initTitleBar();
        initViews();
        fillViews();
    }
}
