/*
 * Edits the delivery settings of one job: whether resumes are filtered to an e-mail address, which
 * address, and the job's tags. readIntentData takes the JobBean and job type from the intent,
 * initViews finds the views, and bindJob fills them, or creates a new JobBean with that type when
 * none was passed. The yes/no choice comes from a FilterDialog of type 17 and is reported through
 * onFilterSelected, while tags come back from JobTagActivity through onActivityResult. submit
 * checks the inputs and returns the updated job under RESULT_DATA.
 */
package com.renvatia.enterprise.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class EditJobDeliverSettingActivity extends BaseActivity implements FilterCallback {

    private LinearLayout mainLayout;

    private FilterDialog filterDialog = null;
    /**
     * Index of the current yes/no choice handed to the dialog; stays -1 until a choice is made in
     * the dialog, since bindJob sets only the text.
     */
    private int filterId = -1;
    private TextView emailChoiceView; // 是否过滤简历邮箱选择View
    private EditText emailInput;

    private TagFlowLayout tagLayout; // 职位标签流布局
    private TagAdapter tagAdapter; // 标签适配器
    private FilterListPopup popup;

    /**
     * Job type from the JOB_TYPE extra, 0 if absent; used only when no job bean was passed.
     */
    private int jobType;
    private JobBean job; // 职位信息bean

    private void readIntentData() {
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        job = (JobBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    private void submit() {
        // Empty choice text means yes or no has not been answered yet, as for a new job.
        if (TextUtils.isEmpty(emailChoiceView.getText())) {
            Toast.makeText(EditJobDeliverSettingActivity.this, "请选择是否需要过滤简历", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the exact text "是" counts as yes; any other text sets the flag to false.
        if (emailChoiceView.getText().equals("是")) {
            // The flag is set before the address is checked, so a failed check leaves is_email
            // true on the bean while the screen stays open.
            job.setIs_email(true);
            if (TextUtils.isEmpty(emailInput.getText())) {
                Toast.makeText(EditJobDeliverSettingActivity.this, "请填写接收简历邮箱", Toast.LENGTH_LONG).show();
                return;
            }
            boolean valid = EmailUtils.isValidEmail(emailInput.getText().toString().trim());
            if (!valid) {
                Toast.makeText(EditJobDeliverSettingActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                return;
            }
            job.setEmail(emailInput.getText().toString().trim());
        } else {
            job.setIs_email(false);
        }

        // Tags are required whatever the e-mail choice, and they can only be set through the tag
        // screen.
        if (TextUtils.isEmpty(job.getTag())) {
            Toast.makeText(EditJobDeliverSettingActivity.this, "职位标签不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA", job);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Must run after initViews, since it writes into the views found there; any exception is
     * printed and leaves the views filled only as far as it got.
     */
    private void bindJob(){
        try {
            if (job != null) {
                if (job.isIs_email()) {
                    emailChoiceView.setText("是");
                    findViewById(R.id.layoutInputEmail).setVisibility(View.VISIBLE);
                    emailInput.setText(job.getEmail());
                } else {
                    emailChoiceView.setText("否");
                    findViewById(R.id.layoutInputEmail).setVisibility(View.GONE);
                }

                // 已经设置的职位标签
                if (!TextUtils.isEmpty(job.getTag())) {
                    // Tags are kept as one comma-joined string, e.g. "Java,Android" gives two
                    // chips.
                    String[] array = job.getTag().split(",");
                    tagAdapter = new TagAdapter<String>(array) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) getLayoutInflater().inflate(
                                    R.layout.tv_tag, tagLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    tagLayout.setAdapter(tagAdapter);
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            } else {
                // A new bean gets only the job type; its views stay empty, so submit first asks
                // for the yes/no choice.
                job = new JobBean();
                job.setCtype(jobType);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("投递设置");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        emailChoiceView = (TextView) findViewById(R.id.tvReciverEmail);
        findViewById(R.id.btnReciverEmail).setOnClickListener(this);
        emailInput = (EditText) findViewById(R.id.etEmail);

        tagLayout = (TagFlowLayout) findViewById(R.id.tagsJob);
        findViewById(R.id.btnTags).setOnClickListener(this);
    }

    @Override
    public void onFilterSelected(Object condition, Object type) {
        FilterConditionBean bean = (FilterConditionBean) condition;
        int what = (int) type;
        // Only type 17, the yes/no dialog, is handled; results of any other type are ignored.
        if (what == 17) { // 是否过滤简历邮箱选择
            emailChoiceView.setText(bean.getTitle());
            // The chosen index is kept in the view's tag so the dialog reopens with it selected.
            emailChoiceView.setTag(bean.getIndex());
            if (bean.getTitle().equals("是")) {
                findViewById(R.id.layoutInputEmail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layoutInputEmail).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tag editing is the only screen started for a result here, so any OK result is read as a
        // new tag string without checking requestCode. The e-mail choice made so far is kept
        // through the redraw.
        if (resultCode == RESULT_OK) {
            job.setTag(data.getStringExtra("TAG"));
            job.setIs_email("是".equals(emailChoiceView.getText().toString()));
            job.setEmail(emailInput.getText().toString().trim());
            bindJob();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btnReciverEmail: // 是否过滤简历
                if (emailChoiceView.getTag() != null) {
                    // The tag is the Integer stored by onFilterSelected, unboxed here.
                    filterId = (int) emailChoiceView.getTag();
                }
                filterDialog = new FilterDialog(this, this, 17, filterId);
                WindowManager.LayoutParams emailLayoutParams = filterDialog.getWindow()
                        .getAttributes();
                // The dialog spans the full display width, and since it is not cancelable, back
                // presses do not dismiss it.
                emailLayoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                filterDialog.getWindow().setAttributes(emailLayoutParams);
                filterDialog.setCancelable(false);
                filterDialog.show();
                break;
            case R.id.btnTags:
                Intent intent = new Intent(this, JobTagActivity.class);
                // The current tag string is handed over so the tag screen starts from it; request
                // code 1 is not checked when the result comes back.
                intent.putExtra("TAG", job.getTag());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_jobdeliver_setting);
        readIntentData();
        initTitleBar();
        initViews();
        bindJob();
    }
}
