/*
 * Edits the applicant requirements of a job posting and hands the edited JobBean back to the
 * caller. readIntent takes the job type and any existing JobBean, initViews wires the rows and
 * shows either the internship date row or the work experience row, and fillViews copies the bean
 * into the rows. Language, education and work experience are picked in a FilterDialog that reports
 * back through onFilterSelected, and dates come from a DatePickerPopup. Each row keeps its label
 * as text and its option number as tag until submit validates them, writes them into the job and
 * returns it as RESULT_DATA with RESULT_OK.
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

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.popupwindow.DatePickerPopup;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;

import java.util.Calendar;

/**
 * 发布职位，编辑求职者要求
 */
public class EditJobRequireActivity extends BaseActivity implements FilterCallback {

    private LinearLayout contentLayout;
    /**
     * Language, education and work experience rows show the chosen label as text and keep the
     * chosen option index as an Integer tag, and submit needs both; the three date rows keep only
     * the date string as text.
     */
    private TextView languageView, educationView, workExpView, startDateView, endDateView, deadlineView;
    //类型（1：实习）
    private int jobType;
    /**
     * Job being edited, either from the intent or created in fillViews when the intent has none;
     * submit fills it and returns it to the caller.
     */
    private JobBean job;

    private FilterDialog dialog;
    private FilterListPopup popup;
    /**
     * Preselected option passed to each FilterDialog; onClick copies it from the row's tag before
     * opening, and onFilterSelected resets it to -1.
     */
    private int selectedOption = -1;

    private void readIntent() {
        // A missing JOB_TYPE gives 0, which takes the non-internship path everywhere; JAVA_BEAN
        // may be absent, and fillViews then creates a new bean.
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        job = (JobBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    /**
     * Checks the fields in screen order and returns at the first failure with a warning, so fields
     * that passed earlier are already written into job; only a full pass sets RESULT_OK and
     * finishes.
     */
    private void submit() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; the today string built from these parts is
        // year-month-day without zero padding and is compared with picker text through
        // DateUtils.isBefore.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        //简历语言
        if (TextUtils.isEmpty(languageView.getText().toString())) {
            Toast.makeText(this, "请选择简历语言", Toast.LENGTH_LONG).show();
            return;
        }
        // The tag is checked as well as the text because the tag is cast to int for job, and
        // casting a null tag would throw.
        if (languageView.getTag() == null) {
            ToastUtils.showWarning("请选择简历语言");
            return;
        }
        job.setLanguage((int) languageView.getTag());
        job.setLanguage_label(languageView.getText().toString());
        //学历
        if (TextUtils.isEmpty(educationView.getText().toString())) {
            ToastUtils.showWarning("请选择学历");
            return;
        }
        if (educationView.getTag() == null) {
            ToastUtils.showWarning("请选择学历");
            return;
        }
        job.setEducation((int) educationView.getTag());
        job.setEducation_label(educationView.getText().toString());
        //实习
        if (jobType == 1) {
            //可实习时间 开始
            if (TextUtils.isEmpty(startDateView.getText())) {
                ToastUtils.showWarning("实习月份开始时间不能为空");
                return;
            }
            if (DateUtils.isBefore(startDateView.getText().toString(), nowYear + "-" + nowMonth + "-" + nowDay)) {
                ToastUtils.showWarning("开始时间不能小于当前时间");
                return;
            }
            job.setSdate(startDateView.getText().toString());
            //可实习时间 结束
            if (TextUtils.isEmpty(endDateView.getText())) {
                ToastUtils.showWarning("实习月份结束时间不能为空");
                return;
            }
            // The end date is compared with the start date, not with today, so it is checked only
            // after the start has passed its own check against today.
            if (DateUtils.isBefore(endDateView.getText().toString(), startDateView.getText().toString())) {
                ToastUtils.showWarning("结束时间不能小于开始时间");
                return;
            }
            job.setEdate(endDateView.getText().toString());
        } else {
            //实习以外的职位要求工作经验
            if (TextUtils.isEmpty(workExpView.getText().toString())) {
                ToastUtils.showWarning("请选择工作经验");
                return;
            }
            if (workExpView.getTag() == null) {
                ToastUtils.showWarning("请选择工作经验");
                return;
            }
            job.setWorkyear((int) workExpView.getTag());
            job.setWorkyear_label(workExpView.getText().toString());
        }
        //有效截止日期
        if (TextUtils.isEmpty(deadlineView.getText())) {
            Toast.makeText(this, "截止日期不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (DateUtils.isBefore(deadlineView.getText().toString(), nowYear + "-" + nowMonth + "-" + nowDay)) {
            ToastUtils.showError("截止日期不能小于当前日期");
            return;
        }
        job.setDeadline(deadlineView.getText().toString());
        // Only this path returns a result; the back button finishes without calling setResult.
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA", job);
        setResult(RESULT_OK, intent);
        finish();
    }

    //设置默认值
    private void fillViews() {
        // Any exception while filling is printed and swallowed so the screen still opens; rows
        // left empty are then caught by submit's checks.
        try {
            if (job != null) {
                languageView.setText(job.getLanguage_label());
                languageView.setTag(job.getLanguage());

                educationView.setText(job.getEducation_label());
                educationView.setTag(job.getEducation());

                workExpView.setText(job.getWorkyear_label());
                workExpView.setTag(job.getWorkyear());

                // Dates are shown only for internships; other types set the work experience row a
                // second time with the same values.
                if (jobType == 1) {
                    startDateView.setText(job.getSdate());
                    endDateView.setText(job.getEdate());
                } else {
                    workExpView.setText(job.getWorkyear_label());
                    workExpView.setTag(job.getWorkyear());
                }

                deadlineView.setText(job.getDeadline());
            } else {
                // Without an incoming bean a fresh one typed with jobType is created, so submit
                // always has a job to write into.
                job = new JobBean();
                job.setCtype(jobType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("职位要求");
        // Back and submit route to onClick, with this activity as the listener.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.mainLayout);
        //简历语言
        languageView = findViewById(R.id.tvResumeLanguage);
        findViewById(R.id.btnResumeLanguage).setOnClickListener(this);
        //学历
        educationView = findViewById(R.id.tvXueli);
        findViewById(R.id.btnXueli).setOnClickListener(this);
        //工作经验
        workExpView = findViewById(R.id.tvWorkExp);
        findViewById(R.id.btnWorkExp).setOnClickListener(this);
        //实习开始日期
        startDateView = findViewById(R.id.tvStartDate);
        startDateView.setOnClickListener(this);
        //实习结束日期
        endDateView = findViewById(R.id.tvEndDate);
        endDateView.setOnClickListener(this);
        //截止日期
        deadlineView = findViewById(R.id.tvDeadTime);
        findViewById(R.id.btnDeadTime).setOnClickListener(this);

        // readIntent must run before this so jobType is set; the visible rows match the branch
        // submit validates for the same type.
        if (jobType == 1) {
            //是否是实习
            findViewById(R.id.btnWorkExp).setVisibility(View.GONE);
            findViewById(R.id.layoutShixiMonth).setVisibility(View.VISIBLE);
        } else {
            //非实习
            findViewById(R.id.btnWorkExp).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutShixiMonth).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilterSelected(Object data, Object tag) {
        // The tag carries the category number that onClick passed to FilterDialog: 15 from the
        // language row, 1 from education, 8 from work experience; the option title becomes the row
        // text and its index the row tag.
        selectedOption = -1;
        FilterConditionBean dataBean = (FilterConditionBean) data;
        switch ((int) tag) {
            case 15:
                languageView.setText(dataBean.getTitle());
                languageView.setTag(dataBean.getIndex());
                break;
            case 1:
                educationView.setText(dataBean.getTitle());
                educationView.setTag(dataBean.getIndex());
                break;
            case 8:
                workExpView.setText(dataBean.getTitle());
                workExpView.setTag(dataBean.getIndex());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnXueli:
                // Each picker row opens a FilterDialog of its category preselected with the row's
                // tag, widened to the display width and made non-cancelable, and the choice
                // arrives in onFilterSelected.
                if (educationView.getTag() != null)
                    selectedOption = (int) educationView.getTag();

                dialog = new FilterDialog(this, this, 1, selectedOption);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.btnResumeLanguage:
                if (languageView.getTag() != null)
                    selectedOption = (int) languageView.getTag();

                dialog = new FilterDialog(this, this, 15, selectedOption);
                WindowManager.LayoutParams layoutParams2 = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                layoutParams2.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialog.getWindow().setAttributes(layoutParams2);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.btnWorkExp:
                if (workExpView.getTag() != null)
                    selectedOption = (int) workExpView.getTag();

                dialog = new FilterDialog(this, this, 8, selectedOption);
                WindowManager.LayoutParams layoutParams3 = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                layoutParams3.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialog.getWindow().setAttributes(layoutParams3);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btnDeadTime:
                // Date rows open a DatePickerPopup seeded with the row's current text when it has
                // any; the picked string goes straight into the row and is validated only on
                // submit.
                DatePickerPopup popupA = new DatePickerPopup(this, new DatePickerPopup.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        deadlineView.setText(date);
                    }
                });
                if (!TextUtils.isEmpty(deadlineView.getText()))
                    popupA.setDate(deadlineView.getText().toString());
                else
                    popupA.setDate("");
                break;
            case R.id.tvStartDate:
                DatePickerPopup popupB = new DatePickerPopup(this, new DatePickerPopup.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        startDateView.setText(date);
                    }
                });
                if (!TextUtils.isEmpty(startDateView.getText()))
                    popupB.setDate(startDateView.getText().toString());
                else
                    popupB.setDate("");
                break;
            case R.id.tvEndDate:
                DatePickerPopup popupC = new DatePickerPopup(this, new DatePickerPopup.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        endDateView.setText(date);
                    }
                });
                if (!TextUtils.isEmpty(endDateView.getText()))
                    popupC.setDate(endDateView.getText().toString());
                else
                    popupC.setDate("");
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before views are found, and readIntent must come
        // before initViews and fillViews because both read jobType and job.
        setContentView(R.layout.activity_edit_job_require);
        readIntent();
        initTitleBar();
        initViews();
        fillViews();
    }
}
