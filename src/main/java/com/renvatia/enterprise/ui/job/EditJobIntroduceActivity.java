/*
 * Edits one job posting: fields are pre-filled from a JobBean passed in the launching Intent,
 * changed through inline edits, filter dialogs and child activities, then checked in order by
 * submitJob and returned to the caller as the RESULT_DATA extra. jobType decides the form: a value
 * of 1 shows the daily-wage and work-day rows and hides the monthly salary row, and any other
 * value does the reverse. Picker views keep the user-facing label as their text and the id that is
 * saved as their tag, and submitJob reads both. onCreate must load the Intent before binding
 * views, because bindViews already branches on jobType.
 */
package com.renvatia.enterprise.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.ui.account.inquiry.EditCompanyDescribeActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCompanyIntroduceActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.dialog.ThreeLevelFilterDialog;
import com.renvatia.enterprise.widget.dialog.TwoLevelFilterDialog;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;
import com.renvatia.enterprise.widget.popupwindow.DoubleFilterPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 编辑职位介绍界面
 */
public class EditJobIntroduceActivity extends BaseActivity implements FilterCallback {

    private LinearLayout mainLayout;
    /**
     * Plain text inputs, trimmed and copied into the bean only when the form is submitted.
     */
    private EditText jobNameEdit, headcountEdit, workAddressEdit;
    /**
     * Display rows filled by dialogs or child activities; several also carry an id in their tag,
     * which submitJob needs in addition to the text.
     */
    private TextView describeView, salaryView, jobCatView, areaView,
            rixinView, weekDayView, weekDayDescView, advantageView;
    /**
     * Tappable containers that open the description and advantage editor activities.
     */
    private FrameLayout describeLayout;
    private ConstraintLayout advantageLayout;
    // 公用实体
    private JobBean job;
    // 职位类型 1兼职 默认全职
    private int jobType;
    // 筛选弹窗
    private FilterListPopup filterPopup;
    private DoubleFilterPopup choicePopup;

    // 月薪范围
    private FilterDialog salaryDialog;
    /**
     * Salary option to pre-select when the monthly salary dialog opens; -1 means none, and it is
     * refreshed from salaryView's tag on each open.
     */
    private int selectedSalaryIndex = -1;
    // 职位类别
    private ThreeLevelFilterDialog jobCatDialog = null;
    // 工作城市
    private TwoLevelFilterDialog areaDialog = null;

    /**
     * Both extras are optional: a missing JOB_TYPE gives 0, the full-time form, and a missing
     * JAVA_BEAN leaves job null so that populateForm creates a new bean.
     */
    private void loadIntent() {
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        job = (JobBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    /**
     * Opens a dialog for entering the minimum and maximum daily wage, pre-filled from the bean; on
     * confirm it stores both values in the bean and shows them as "min-max" in rixinView.
     */
    private void showRixinDialog() {
        // 日薪范围 dialog
        View rixinDialogView = getLayoutInflater().inflate(R.layout.dialog_edit_job_rixin, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        builder.setView(rixinDialogView);
        builder.create();
        final Dialog dialog = builder.show();
        final EditText minSalaryEdit = rixinDialogView.findViewById(R.id.etMinSalary);
        minSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches must match the whole text, so only a field holding exactly "0" is
                // cleared; this keeps a lone leading zero from being typed.
                if (minSalaryEdit.getText().toString().matches("^0")) {
                    minSalaryEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        final EditText maxSalaryEdit = rixinDialogView.findViewById(R.id.etMaxSalary);
        maxSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (maxSalaryEdit.getText().toString().matches("^0")) {
                    maxSalaryEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Zero or negative values are treated as not set and leave the field empty.
        if (job.getMin_salary() > 0) {
            minSalaryEdit.setText("" + job.getMin_salary());
        }
        if (job.getMax_salary() > 0) {
            maxSalaryEdit.setText("" + job.getMax_salary());
        }

        rixinDialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rixinDialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds are required; an empty field keeps the dialog open with a toast.
                if (TextUtils.isEmpty(minSalaryEdit.getText()) || TextUtils.isEmpty(maxSalaryEdit.getText())) {
                    Toast.makeText(EditJobIntroduceActivity.this, "日薪范围不可以为空", Toast.LENGTH_LONG).show();
                    return;
                }
                int minSalary = Integer.valueOf(minSalaryEdit.getText().toString());
                int maxSalary = Integer.valueOf(maxSalaryEdit.getText().toString());
                // The range must be strictly increasing: 100 and 100 is rejected, while 80 and 150
                // passes and is shown as "80-150".
                if (minSalary >= maxSalary) {
                    Toast.makeText(EditJobIntroduceActivity.this, "最小日薪不能大于等最大日薪", Toast.LENGTH_LONG).show();
                    return;
                }
                job.setMin_salary(minSalary);
                job.setMax_salary(maxSalary);
                // The "min-max" format written here is the format submitJob later splits on "-" to
                // read the two values back.
                rixinView.setText(minSalary + "-" + maxSalary);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks each required field in form order and stops at the first empty one with a toast;
     * every field that passes is written into the shared bean before the next check, so a failed
     * submit can leave earlier fields already updated.
     */
    private void submitJob() {
        //职位标题
        if (TextUtils.isEmpty(jobNameEdit.getText())) {
            Toast.makeText(this, "职位名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        job.setName(jobNameEdit.getText().toString().trim());
        //职位类别
        if (TextUtils.isEmpty(jobCatView.getText().toString())) {
            ToastUtils.showToast("职位类别不能为空");
            return;
        }
        // A label with no tag means no id was chosen, and the category cannot be saved without an
        // id.
        if (jobCatView.getTag() == null) {
            Toast.makeText(this, "职位类别不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The category tag is the comma-joined three-level index string set in onFilterSelected or
        // loaded from the bean.
        job.setIndustry(jobCatView.getTag().toString());
        job.setIndustry_label(jobCatView.getText().toString());
        //工作城市
        if (TextUtils.isEmpty(areaView.getText().toString())) {
            Toast.makeText(this, "工作城市不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (areaView.getTag() == null) {
            Toast.makeText(this, "工作城市不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The city tag holds a boxed int (the filter index or the bean's city), and the cast
        // unboxes it.
        job.setCity((int)areaView.getTag());
        job.setCity_label(areaView.getText().toString());
        //招聘人数
        if (TextUtils.isEmpty(headcountEdit.getText())) {
            Toast.makeText(this, "招聘人数不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        job.setNumber(headcountEdit.getText().toString().trim());
        // 职位优势
        if (TextUtils.isEmpty(advantageView.getText())) {
            Toast.makeText(this, "职位优势不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        job.setAdvantage(advantageView.getText().toString().trim());
        //工作地址
        if (TextUtils.isEmpty(workAddressEdit.getText())) {
            Toast.makeText(this, "工作地址不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        job.setAddress(workAddressEdit.getText().toString().trim());
        //职位描述
        if (TextUtils.isEmpty(describeView.getText())) {
            Toast.makeText(EditJobIntroduceActivity.this, "职位描述不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        job.setDescribe(describeView.getText().toString());
        // Part-time jobs need work days, a work-day description and a daily range; other job types
        // need a monthly salary instead.
        if (jobType == 1) {
            //工作时间
            if (weekDayView.getTag() == null) {
                ToastUtils.showToast("工作时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(weekDayView.getText())) {
                ToastUtils.showToast("工作时间不能为空");
                return;
            }
            // The weekday tag holds the comma-separated day codes, not the display names shown in
            // the text.
            job.setWeekday(weekDayView.getTag().toString());
            //工作时间描述
            if (TextUtils.isEmpty(weekDayDescView.getText().toString())) {
                Toast.makeText(this, "工作时间描述不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            job.setWeekday_desc(weekDayDescView.getText().toString());
            //日薪范围
            if (TextUtils.isEmpty(rixinView.getText())) {
                Toast.makeText(this, "日薪范围不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // The daily range is read back from the display text: "80-150" splits into "80" and
            // "150", giving min 80 and max 150.
            String[] rixins = rixinView.getText().toString().split("-");
            job.setMin_salary(Integer.valueOf(rixins[0]));
            job.setMax_salary(Integer.valueOf(rixins[1]));
        } else {
            //月薪范围
            if (TextUtils.isEmpty(salaryView.getText().toString())) {
                ToastUtils.showToast("月薪范围不能为空");
                return;
            }
            if (salaryView.getTag() == null) {
                ToastUtils.showToast("月薪范围不能为空");
                return;
            }
            // The salary tag holds the index chosen in the salary filter dialog, while the text
            // holds its label.
            job.setSalary((int)salaryView.getTag());
            job.setSalary_label(salaryView.getText().toString());
        }
        // The edited bean is passed back as a Serializable extra under RESULT_DATA, and only when
        // every check has passed.
        setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", job));
        finish();
    }

    /**
     * Copies the incoming bean into the views, or creates a new bean tagged with jobType when none
     * was passed; it must run after bindViews because it writes into the bound views.
     */
    private void populateForm() {
        // Any exception while filling the form is only printed, so the fields after the failing
        // one stay blank.
        try {
            if (job != null) {
                jobNameEdit.setText(job.getName());                      //职位名称
                headcountEdit.setText(job.getNumber());                    //招聘人数
                workAddressEdit.setText(job.getAddress());
                advantageView.setText(job.getAdvantage());
                describeView.setText(job.getDescribe());
                jobCatView.setText(job.getIndustry_label());
                jobCatView.setTag(job.getIndustry());
                if (jobType == 1) {
                    // The daily range is shown only when both bounds are non-zero, which leaves
                    // rixinView empty and so fails submitJob's check until a range is entered.
                    if (job.getMin_salary() != 0 && job.getMax_salary() != 0) {
                        rixinView.setText(job.getMin_salary() + "-" + job.getMax_salary());
                    }
                    // Setting the tag before applyWeekdays keeps the stored codes even when
                    // applyWeekdays skips an empty weekday string.
                    weekDayView.setTag(job.getWeekday());
                    applyWeekdays();
                } else {
                    salaryView.setText(job.getSalary_label());
                    salaryView.setTag(job.getSalary());
                }
                areaView.setTag(job.getCity());
                areaView.setText(job.getCity_label());
            } else {
                // A new bean lets the dialog and activity-result handlers write into job without
                // null checks.
                job = new JobBean();
                job.setCtype(jobType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job_introduce);

        // The order matters: jobType must be known before bindViews picks which rows to show, and
        // the views must exist before populateForm fills them.
        loadIntent();
        setupTitleBar();
        bindViews();
        populateForm();
    }

    private void setupTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("职位介绍");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    /**
     * Binds every field, routes all tappable rows to this activity's onClick, and shows only the
     * rows that belong to the current job type.
     */
    private void bindViews() {
        mainLayout = findViewById(R.id.mainLayout);
        jobNameEdit = findViewById(R.id.etJobName);
        headcountEdit = findViewById(R.id.etZhaopinCount);
        advantageView = findViewById(R.id.etYoushi);
        advantageLayout = findViewById(R.id.btn_Youshi);
        workAddressEdit = findViewById(R.id.etWorkAddress);
        describeView = findViewById(R.id.etDescribe);
        describeLayout = findViewById(R.id.btn_job_describe);
        describeLayout.setOnClickListener(this);
        jobCatView = findViewById(R.id.tvJobcat);
        findViewById(R.id.btnJobcat).setOnClickListener(this);
        salaryView = findViewById(R.id.tvSalary);
        findViewById(R.id.btnSalary).setOnClickListener(this);
        rixinView = findViewById(R.id.tvRixin);
        findViewById(R.id.btnRixin).setOnClickListener(this);
        weekDayView = findViewById(R.id.tvWeekDay);
        weekDayDescView = findViewById(R.id.tvWeekDayDesc);
        findViewById(R.id.btnWeekDay).setOnClickListener(this);
        areaView = findViewById(R.id.tvArea);
        findViewById(R.id.btnArea).setOnClickListener(this);
        advantageLayout.setOnClickListener(this);
        // viewLine is shown together with the part-time rows and hidden with them.
        if (jobType == 1) {
            findViewById(R.id.btnSalary).setVisibility(View.GONE);
            findViewById(R.id.btnRixin).setVisibility(View.VISIBLE);
            findViewById(R.id.btnWeekDay).setVisibility(View.VISIBLE);
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnSalary).setVisibility(View.VISIBLE);
            findViewById(R.id.btnRixin).setVisibility(View.GONE);
            findViewById(R.id.btnWeekDay).setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }
    }

    // 显示工作时间及描述
    private void applyWeekdays() {
        if (!TextUtils.isEmpty(job.getWeekday())) {
            Map<String, String> weeks = new HashMap<>();
            weeks.put("1", "星期一");
            weeks.put("2", "星期二");
            weeks.put("3", "星期三");
            weeks.put("4", "星期四");
            weeks.put("5", "星期五");
            weeks.put("6", "星期六");
            weeks.put("7", "星期日");
            String days = "";
            // A single code has no comma and is looked up directly; for example "1,3,5" becomes
            // "星期一,星期三,星期五".
            if (job.getWeekday().contains(",")) {
                String[] weekdays = job.getWeekday().split(",");
                for (int i = 0; i < weekdays.length; i++) {
                    if (i == 0) {
                        days = weeks.get(weekdays[i]);
                    } else {
                        days += "," + weeks.get(weekdays[i]);
                    }
                }
            } else {
                days = weeks.get(job.getWeekday());
            }
            weekDayView.setText(days);
            // The raw codes are kept in the tag because submitJob saves the tag and not the
            // display text.
            weekDayView.setTag(job.getWeekday());
            weeks.clear();
        }
        if (!TextUtils.isEmpty(job.getWeekday_desc())) {
            weekDayDescView.setVisibility(View.VISIBLE);
            weekDayDescView.setText(job.getWeekday_desc());
        }
    }

    /**
     * Receives the selection from all three filter dialogs; the type values 3, 5 and 7 are the
     * ones passed to the dialog constructors in onClick.
     */
    @Override
    public void onFilterSelected(Object condition, Object type) {
        // 获取选中的条目
        selectedSalaryIndex = -1;
        FilterConditionBean bean = (FilterConditionBean) condition;
        int filterType = (int) type;
        switch (filterType) {
            case 3:// 所在地区
                areaView.setText(bean.getTitle());
                areaView.setTag(bean.getIndex());
                break;
            case 5: // 职位类别
                jobCatView.setText(bean.getTitle());
                // The category id is built from all three levels, for example grandfather 2,
                // father 4 and index 1 give "2,4,1".
                jobCatView.setTag(bean.getGrandFatherIndex() + "," + bean.getFatherIndex() + "," + bean.getIndex());
                break;
            case 7:
                salaryView.setText(bean.getTitle());
                salaryView.setTag(bean.getIndex());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://工作时间和描述
                    // Work-day results go into the bean directly and are then redrawn from it,
                    // unlike the two text results below, which only update views until submit.
                    job.setWeekday(data.getStringExtra("WEEKDAYS"));
                    job.setWeekday_desc(data.getStringExtra("DESCRIBE"));
                    applyWeekdays();
                    break;
                case 2://职位优势
                    String youshi = data.getStringExtra("result");
                    advantageView.setText(youshi);
                    break;
                case 3://职位描述
                    String describe = data.getStringExtra("result");
                    describeView.setText(describe);
                    break;
            }
        }
    }

    /**
     * Dispatches taps from the title bar and every form row after the base class has handled the
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnJobcat://职位类别
                // The category dialog is built once and reused, so it keeps its state between
                // openings.
                if (jobCatDialog == null) {
                    jobCatDialog = new ThreeLevelFilterDialog(this, this, 5);
                }
                WindowManager windowManager = getWindowManager();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                android.view.WindowManager.LayoutParams attributes = jobCatDialog.getWindow().getAttributes();
                int height = defaultDisplay.getHeight();
                int width = defaultDisplay.getWidth();
                // The dialog covers the full screen width and 80% of its height, so a
                // 2000-pixel-high display gives 1600 pixels.
                attributes.height = (int) (height * 0.8);
                attributes.width = 1 * width;
                jobCatDialog.getWindow().setAttributes(attributes);
                // The dialog cannot be dismissed by back or an outside tap.
                jobCatDialog.setCancelable(false);
                jobCatDialog.show();
                break;
            case R.id.btnArea://地区
                if (areaDialog == null) {
                    // The area dialog is also created once and reused, with the same 80% height
                    // sizing as the category dialog.
                    areaDialog = new TwoLevelFilterDialog(this, this, 3);
                }
                WindowManager windowManager1 = getWindowManager();
                Display defaultDisplay1 = windowManager1.getDefaultDisplay();
                android.view.WindowManager.LayoutParams attributes1 = areaDialog.getWindow().getAttributes();
                int height1 = defaultDisplay1.getHeight();
                int width1 = defaultDisplay1.getWidth();
                attributes1.height = (int) (height1 * 0.8);
                attributes1.width = 1 * width1;
                areaDialog.getWindow().setAttributes(attributes1);
                areaDialog.setCancelable(false);
                areaDialog.show();
                break;
            case R.id.btnWeekDay://工作日
                // The current codes and description are passed on so the work-day screen opens
                // with the existing choice; the result comes back under request code 1.
                Intent intent = new Intent(this, WorkDayChoiceActivity.class);
                intent.putExtra("WEEKDAYS", job.getWeekday());
                intent.putExtra("DESCRIBE", job.getWeekday_desc());
                startActivityForResult(intent, 1);
                break;
            case R.id.btnSalary://薪资
                if (salaryView.getTag() != null) {
                    selectedSalaryIndex = (int) salaryView.getTag();
                }
                // Unlike the other dialogs, the salary dialog is created anew on each tap so that
                // it receives the current selectedSalaryIndex.
                salaryDialog = new FilterDialog(this, this, 7, selectedSalaryIndex);
                WindowManager windowManager3 = getWindowManager();
                Display defaultDisplay3 = windowManager3.getDefaultDisplay();
                android.view.WindowManager.LayoutParams attributes3 = salaryDialog.getWindow().getAttributes();
                int height3 = defaultDisplay3.getHeight();
                int width3 = defaultDisplay3.getWidth();
                // The salary dialog is shorter: 66% of a 2000-pixel-high display gives 1320
                // pixels.
                attributes3.height = (int) (height3 * 0.66);
                attributes3.width = 1 * width3;
                salaryDialog.getWindow().setAttributes(attributes3);
                salaryDialog.setCancelable(false);
                salaryDialog.show();
                break;
            case R.id.btnRixin://日薪
                showRixinDialog();
                break;
            case R.id.btn_Youshi://职位优势
                // The advantage text is edited in a separate screen selected by the type extra
                // "youshi", and the result comes back under request code 2.
                Intent describe = new Intent(this, EditCompanyDescribeActivity.class);
                describe.putExtra("describe", advantageView.getText().toString());
                describe.putExtra("type", "youshi");
                startActivityForResult(describe, 2);
                break;
            case R.id.btn_job_describe://职位描述
                // The job description is edited in a separate screen with the type "职位描述", and the
                // result comes back under request code 3.
                Intent intent1 = new Intent(this, EditCompanyIntroduceActivity.class);
                intent1.putExtra("describe", describeView.getText().toString());
                intent1.putExtra("type", "职位描述");
                startActivityForResult(intent1, 3);
                break;
            case R.id.btnSubmit:
                submitJob();
                break;
        }
    }
}
