/*
 * A form for creating or editing a paid job request, which it sends to the server through
 * "position/savevip". When the "ID" extra is positive, loadJobDetail fetches "position/detail" and
 * fillForm copies the result into the bound views. Job category, city and description come from
 * other screens started for result with request codes 10, 9 and 3. onActivityResult stores their
 * answers in the industry fields, provinceId, the city view's tag and the description view. The
 * salary is either a typed daily amount or the fixed word 面议 chosen from a popup menu. Publishing
 * validates the fields in order into the inherited extraParams map and posts it only if every
 * check passes.
 */
package com.renvatia.enterprise.ui.job;

import com.alibaba.fastjson.JSON;
import lib.popup.window.core.PopupMenuWindow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.VipJobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCompanyIntroduceActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.mine.SelectedIndustyActivity;
import com.renvatia.enterprise.ui.mine.SelectedThirdActivity;
import com.renvatia.enterprise.widget.dialog.TipDialog;

/**
 * 导师需求页面
 */
public class PublishVipJobActivity extends BaseActivity {
    @BindView(R.id.btnBack)
    FrameLayout btnBack;    // 返回按钮
    @BindView(R.id.tvTitle)
    TextView tvTitle;   // 标题
    @BindView(R.id.etJobName)
    EditText etJobName; // 职位名称
    @BindView(R.id.btnJobcat)
    ConstraintLayout btnJobcat; // 职位类别
    @BindView(R.id.tvJobcat)
    TextView tvJobcat;  // 职位类别
    @BindView(R.id.btnArea)
    ConstraintLayout btnArea;    // 工作城市
    @BindView(R.id.tvArea)
    TextView tvArea;    // 工作城市
    @BindView(R.id.etDescribe)
    TextView etDescribe;    // 职位描述
    @BindView(R.id.btn_job_describe)
    LinearLayout btnJobDescribe;
    @BindView(R.id.btnReleaseCancel)
    TextView btnReleaseCancel;      // 取消
    @BindView(R.id.btnReleasePublish)
    TextView btnReleasePublish; // 发布
    @BindView(R.id.tv_Mianyi)
    TextView tvMianyi;
    @BindView(R.id.etRixinEdit)
    EditText etRixinEdit;
    /**
     * Positive only when editing. It then triggers loading the job and is sent back as "id".
     */
    private int jobId;  // 职位ID
    /**
     * Sent as "prov". It stays -1 unless the city picker or a loaded job sets it.
     */
    private int provinceId = -1;    // 省份
    /**
     * Sent as "ctype", and 0 when the caller passes none.
     */
    private int jobType;    // 职位类型
    @BindView(R.id.iv_clear_xinzi)
    ImageView ivClearXinzi;
    @BindView(R.id.iv_clearName)
    ImageView ivClearName;
    /**
     * The three category levels, taken from the category picker or from the loaded job's comma
     * list. They are sent even while still 0, or -1 when the picker omitted them.
     */
    private int industry1;
    private int industry2;
    private int industry3;
    private VipJobBean vipJob;
    PopupMenuWindow popupMenu;
    /**
     * The amount without its "元/天" suffix. It is put back into the field when the user switches
     * from 面议 to a typed salary, and only fillForm sets it.
     */
    String salaryText = "";

    /**
     * 读取Extra
     */
    private void readIntentExtras() {
        // A missing extra gives 0, which means a new job.
        jobId = getIntent().getIntExtra("ID", 0);
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        if (jobId > 0)
            loadJobDetail();
    }

    /**
     * 加载职位详情
     */
    private void loadJobDetail() {
        showLoading("正在努力加载中...");
        // extraParams is shared with publishing, and collectFormData clears it again before
        // filling it.
        extraParams.clear();
        extraParams.put("id", "" + jobId);
        new HttpRequest("position/detail")
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if (!TextUtils.isEmpty(baseResponse.getData())) {
                                // The job is only parsed and filled when data is present; an error
                                // status shows the server's message instead.
                                vipJob = JSON.parseObject(baseResponse.getData(), VipJobBean.class);
                                if (!TextUtils.isEmpty(baseResponse.getData()))
                                    fillForm();
                            }
                        } else
                            Toast.makeText(PublishVipJobActivity.this, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        Toast.makeText(PublishVipJobActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    /**
     * 绑定弹出菜单事件
     */
    private void bindPopupMenu(View contentView) {
        final EditText et = etRixinEdit;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupMenu is assigned after this binding, but clicks can only arrive once the
                // menu is shown, so the field is set by then.
                if (popupMenu != null)
                    popupMenu.dismiss();

                switch (v.getId()) {
                    case R.id.menu1:

                        // Typed-salary choice: the field is made editable and white again, then
                        // refilled with the amount from a loaded job or emptied.
                        if (!et.isFocusableInTouchMode()) {
                            et.setFocusableInTouchMode(true);
                            et.setFocusable(true);
                            et.requestFocus();
                            et.setBackgroundColor(getResources().getColor(R.color.white));

                        }
                        if (!TextUtils.isEmpty(salaryText)) {
                            et.setText(salaryText);

                        } else {
                            et.setText("");
                        }
                        break;
                    case R.id.menu2:

                        // 面议 choice: the field is locked and greyed so the word can't be edited,
                        // and collectFormData sends it without the daily-rate suffix.
                        if (et.isFocusableInTouchMode()) {
                            et.setFocusable(false);
                            et.setFocusableInTouchMode(false);
                            et.setBackgroundColor(getResources().getColor(R.color.coloreeeeee));
                        }

                        et.setText("面议");

                        break;

                }
            }
        };
        int[] btnIds = {R.id.menu1, R.id.menu2,};
        for (int id : btnIds) {
            contentView.findViewById(id).setOnClickListener(clickListener);
        }
    }

    /**
     * 收集表单数据
     */
    private void collectFormData() {
        // Cleared so that values from a previous attempt or from the detail request don't leak in.
        // Each failed check below shows a toast and returns, leaving the map partly filled and
        // sending nothing.
        extraParams.clear();
        if (jobId > 0)
            extraParams.put("id", "" + jobId);
        extraParams.put("ctype", "" + jobType);

        // 职位名称
        if (TextUtils.isEmpty(etJobName.getText().toString())) {
            Toast.makeText(PublishVipJobActivity.this, "职位名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        extraParams.put("name", etJobName.getText().toString());

        // 职位类别
        if (TextUtils.isEmpty(tvJobcat.getText().toString())) {
            Toast.makeText(PublishVipJobActivity.this, "职位类别不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        extraParams.put("industry1", String.valueOf(industry1));
        extraParams.put("industry2", String.valueOf(industry2));
        extraParams.put("industry3", String.valueOf(industry3));


        // 工作城市
        if (tvArea.getTag() == null) {
            Toast.makeText(PublishVipJobActivity.this, "工作城市不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        extraParams.put("city", "" + tvArea.getTag());
        // provinceId stays -1 unless the city picker returned a result or a loaded job set it.
        extraParams.put("prov", String.valueOf(provinceId));
        extraParams.put("country", "1");

        // 薪资要求
        if (TextUtils.isEmpty(etRixinEdit.getText().toString())) {
            Toast.makeText(PublishVipJobActivity.this, "薪资要求不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Example: typing 300 sends "300元/天", while 面议 is sent unchanged. fillForm reverses this
        // by cutting the text at "元/".
        if (etRixinEdit.getText().toString().equals("面议")) {
            extraParams.put("vip_salary", "面议");
        } else {
            extraParams.put("vip_salary", etRixinEdit.getText().toString() + "元/天");
        }

        // 职位描述
        if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            Toast.makeText(PublishVipJobActivity.this, "职位描述不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        extraParams.put("describe", etDescribe.getText().toString());
        // Reached only when every check above has passed.
        publishJob();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        tvTitle.setText("导师需求");
    }

    /**
     * 发布职位
     */
    private void publishJob() {
        showLoading("正在发布中...");
        new HttpRequest("position/savevip")
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            Toast.makeText(PublishVipJobActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                            // The caller receives result code 3, not RESULT_OK.
                            setResult(3);
                            finish();
                        } else {
                            // The server's message text decides whether the session has expired.
                            // Confirming logs out and starts the login screen in a new task,
                            // clearing this one.
                            if (baseResponse.getMsg().equals("无效的用户")) {
                                TipDialog.showTip(PublishVipJobActivity.this, "身份验证已过期，请重新登陆", "取消", "确定", 0, new TipDialog.TipListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        LogoutHelper.logout();
                                        Intent intent = new Intent(PublishVipJobActivity.this, NewLoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                Toast.makeText(PublishVipJobActivity.this, baseResponse.getMsg(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Toast.makeText(PublishVipJobActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    /**
     * 填写表单数据
     */
    private void fillForm() {
        // An exception here stops filling at that point and is only printed. Examples are a salary
        // without "元/" or fewer than three category parts. The remaining fields then keep their
        // old values, and the description section stays hidden.
        try {
            etJobName.setText(vipJob.getName());
            tvJobcat.setText(vipJob.getIndustry_label());
            tvArea.setText(vipJob.getCity_label());
            // The city ID goes into the tag so that collectFormData's city check passes without
            // picking a city again.
            tvArea.setTag(Integer.valueOf(vipJob.getCity()));
            provinceId = vipJob.getProvince();
            if (vipJob.getVip_salary().equals("面议")) {
                // A loaded 面议 salary locks and greys the field, just as the popup's second item
                // does.
                if (etRixinEdit.isFocusableInTouchMode()) {
                    etRixinEdit.setFocusable(false);
                    etRixinEdit.setFocusableInTouchMode(false);
                    etRixinEdit.setBackgroundColor(getResources().getColor(R.color.coloreeeeee));
                }
                etRixinEdit.setText(vipJob.getVip_salary());

            } else {
                if (!etRixinEdit.isFocusableInTouchMode()) {
                    etRixinEdit.setFocusableInTouchMode(true);
                    etRixinEdit.setFocusable(true);
                    etRixinEdit.requestFocus();
                    etRixinEdit.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Example: "300元/天" gives "300", which is stored for the popup's typed-salary
                // choice and shown in the field.
                salaryText = vipJob.getVip_salary().substring(0, vipJob.getVip_salary().indexOf("元/"));
                etRixinEdit.setText(vipJob.getVip_salary().substring(0, vipJob.getVip_salary().indexOf("元/")));
            }
            etDescribe.setText(vipJob.getDescribe());
            if (!TextUtils.isEmpty(vipJob.getIndustry())) {
                // Expects at least three comma parts, such as "1,2,3", one per category level.
                String[] workCats = vipJob.getIndustry().split(",");
                industry1 = Integer.parseInt(workCats[0]);
                industry2 = Integer.parseInt(workCats[1]);
                industry3 = Integer.parseInt(workCats[2]);
            }
            // Made visible only when every step above succeeded.
            findViewById(R.id.layoutJobIntroduce).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹出菜单
     */
    private void showPopupMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        // Both menu items get their listeners before the popup is built, so they work as soon as
        // it appears.
        bindPopupMenu(contentView);
        // The menu drops down under the 面议 view, shifted down by 20.
        popupMenu = new PopupMenuWindow.Builder(this)
                .setView(contentView)
                .create().showAsDropDown(tvMianyi, 0, 20);
    }

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3: // 填写职位描述结果
                    String result = data.getStringExtra("result");
                    etDescribe.setText(result);
                    break;
                case 9: // 选择城市
                    if (data != null) {
                        // Missing extras default to 0. The province index becomes provinceId and
                        // the city index becomes the tag that collectFormData checks.
                        int provinceIndex = data.getIntExtra("picked_first_index", 0);
                        int cityIndex = data.getIntExtra("picked_index", 0);
                        String hangye = data.getStringExtra("picked_hangye");
                        provinceId = provinceIndex;
                        tvArea.setText(hangye);
                        tvArea.setTag(cityIndex);
                    }
                    break;
                case 10:
                    if (data != null) {
                        // Each level defaults to -1 when the picker omits it.
                        industry1 = data.getIntExtra(SelectedThirdActivity.EXTRA_INDEX1, -1);
                        industry2 = data.getIntExtra(SelectedThirdActivity.EXTRA_INDEX2, -1);
                        industry3 = data.getIntExtra(SelectedThirdActivity.EXTRA_INDEX3, -1);
                        // The picker's returned title is shown as the category label, which is
                        // what collectFormData checks.
                        String cityTitle = data.getStringExtra("INDUSTY_TITLE");
                        tvJobcat.setText(cityTitle);
                    }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_vip_job);
        // bind must run before readIntentExtras, because the detail response fills the bound
        // views.
        ButterKnife.bind(this);
        readIntentExtras();
        initTitle();
    }

    @OnClick({R.id.btnBack, R.id.btnReleaseCancel, R.id.btnReleasePublish, R.id.btnJobcat, R.id.btnArea, R.id.tv_Mianyi, R.id.btn_job_describe, R.id.iv_clear_xinzi, R.id.iv_clearName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnReleaseCancel:  // 取消
                finish();
                break;
            case R.id.btnReleasePublish: // 发布按钮
                collectFormData();
                break;
            case R.id.btnJobcat: // 职位类别
                // The request codes 10, 9 and 3 used here must match the cases in
                // onActivityResult.
                Intent intent2 = new Intent(this, SelectedThirdActivity.class);
                intent2.putExtra("INDUSTY_TITLE", "职位类别");
                startActivityForResult(intent2, 10);
                break;
            case R.id.btnArea:   // 工作城市
                Intent intent = new Intent(this, SelectedIndustyActivity.class);
                intent.putExtra("INDUSTY_TITLE", "选择城市");
                startActivityForResult(intent, 9);
                break;
            case R.id.btn_job_describe: // 填写职位描述
                Intent intent3 = new Intent(this, EditCompanyIntroduceActivity.class);
                intent3.putExtra("describe", etDescribe.getText().toString());
                intent3.putExtra("type", "职位描述");
                startActivityForResult(intent3, 3);
                break;
            case R.id.iv_clear_xinzi:
                etRixinEdit.setText("");
                break;
            case R.id.iv_clearName:
                etJobName.setText("");
                break;
            case R.id.tv_Mianyi:
                showPopupMenu();
                break;

        }
    }
}
