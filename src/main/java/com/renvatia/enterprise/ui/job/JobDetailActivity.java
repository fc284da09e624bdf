/*
 * Shows one job posting of one of three kinds, lets each of five sections be edited in its own
 * activity, and submits the assembled posting to the server. Intent extras supply the id, the kind
 * and a copy flag. A positive id triggers a detail request whose JSON reply becomes the shared
 * JobBean, and the bind methods render that bean section by section. Each editor receives the bean
 * and returns a replacement, which onActivityResult stores before redrawing the edited section.
 * Publishing validates the bean field by field into the inherited extraParams map, stops at the
 * first gap, and otherwise posts the map.
 */
package com.renvatia.enterprise.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.widget.dialog.TipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

public class JobDetailActivity extends BaseActivity {
    /**
     * jobId comes from the ID extra and defaults to 0, which means there is no existing job to
     * load. jobType 1 selects the intern fields and layout, 2 selects the second title, and any
     * other value, including a missing extra, selects the third.
     */
    private int jobId, jobType;
    /**
     * When true, the loaded job is used as a template: publishJob leaves out the id, so the
     * request carries no existing id.
     */
    private boolean createSimilar;

    private TextView jobNameText, industryText, cityText, numberText,
            salaryText, dailySalaryText, weekdayText, addressText,
            advantageText, describeText;

    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;
    private TextView languageText, educationText, workYearText,
            internDateText, deadlineText;
    private TextView winsumText, traofficalText, lodgeText;
    private TextView emailFlagText, emailText;
    private TextView hrNameText, filterFlagText, filterText;

    private TextView placeholderText;

    /**
     * Posting state shared by the bind methods, the editor launches and publishJob. It is null
     * until a detail load succeeds or an editor returns a result, and publishing refuses to run
     * while it is null.
     */
    private JobBean job;

    /**
     * Must run after setContentView because setLayoutsVisibility looks up views. A new posting,
     * with an id of 0 or no id extra, starts with its section bodies hidden until an editor
     * returns data for them.
     */
    private void readIntent() {
        jobId = getIntent().getIntExtra("ID", 0);
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        createSimilar = getIntent().getBooleanExtra("IS_CREATE_SIMILAR", false);
        if (jobId > 0) {
            setLayoutsVisibility(View.VISIBLE);
        } else {
            setLayoutsVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);

        // Order matters: readIntent sets jobType, which initTitle and the visibility rules read.
        // initViews must look up the text views before loadJobDetail's callback binds data into
        // them.
        readIntent();
        initTitle();
        bindClickListeners();
        initViews();
    }

    private void initViews() {
        initTagViews();
        initJobViews();
        initResumeViews();
        initWinViews();
        initEmailViews();
        initHrViews();

        // Only existing postings are fetched; for a new one, job stays null until the first editor
        // returns.
        if (jobId > 0) {
            loadJobDetail();
        }

        findViewById(R.id.btnPublish).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private void initEmailViews() {
        emailFlagText = findViewById(R.id.tvIsEmail);
        emailText = findViewById(R.id.tvEmail);
    }

    private void initHrViews() {
        hrNameText = findViewById(R.id.tvHrname);
        filterFlagText = findViewById(R.id.tvIsFilter);
        filterText = findViewById(R.id.tvFilter);
    }

    private void initWinViews() {
        winsumText = findViewById(R.id.tvHanShuJia);
        traofficalText = findViewById(R.id.tvZhuanZheng);
        lodgeText = findViewById(R.id.tvShisu);
    }

    private void initResumeViews() {
        languageText = findViewById(R.id.tvResumeLanguage);
        educationText = findViewById(R.id.tvXueli);
        workYearText = findViewById(R.id.tvWorkExp);
        internDateText = findViewById(R.id.tvShixiMonth);
        deadlineText = findViewById(R.id.tvDeadTime);

    }

    private void initJobViews() {
        jobNameText = findViewById(R.id.tvJobName);
        industryText = findViewById(R.id.tvLeibie);
        cityText = findViewById(R.id.tvArea);
        numberText = findViewById(R.id.tvZhaopinCount);
        salaryText = findViewById(R.id.tvSalary);
        dailySalaryText = findViewById(R.id.tvRixin);
        weekdayText = findViewById(R.id.tvWeekDay);
        addressText = findViewById(R.id.tvWorkAddress);
        advantageText = findViewById(R.id.tvYoushi);
        describeText = findViewById(R.id.tvDescribe);
    }

    private void initTagViews() {
        tagLayout = findViewById(R.id.tagsJob);
    }

    private void initTitle() {
        TextView title = findViewById(R.id.tvTitle);

        // Example: a JOB_TYPE of 2 gives the second title, while a missing extra gives 0 and falls
        // through to the last branch.
        if (jobType == 1) {
            title.setText("实习职位");
        } else if (jobType == 2) {
            title.setText("全职职位");
        } else  {
            title.setText("兼职职位");
        }
        findViewById(R.id.btnBack).setOnClickListener(this);

    }

    /**
     * Shows or hides the four main section bodies together, then applies rules by kind. The
     * job-type body and its button exist only for interns. Without a job the body stays hidden,
     * but the intern button stays visible so the section can still be filled.
     */
    private void setLayoutsVisibility(int visibility) {

        findViewById(R.id.layoutJobIntroduce).setVisibility(visibility);
        findViewById(R.id.layoutJobRequire).setVisibility(visibility);
        findViewById(R.id.layoutJobDeliverSetting).setVisibility(visibility);
        findViewById(R.id.layoutJobSettin).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (jobType == 1) {
                findViewById(R.id.layoutJobType).setVisibility(View.VISIBLE);
                findViewById(R.id.btnLayoutJobType).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layoutJobType).setVisibility(View.GONE);
                findViewById(R.id.btnLayoutJobType).setVisibility(View.GONE);
            }
        } else {
            if (jobType == 1) {
                findViewById(R.id.btnLayoutJobType).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btnLayoutJobType).setVisibility(View.GONE);
            }

            findViewById(R.id.layoutJobType).setVisibility(View.GONE);
        }

        // This part does not depend on the visibility argument: interns see daily pay, weekdays
        // and the internship period, while the other kinds see monthly salary and work experience
        // instead.
        if (jobType == 1) {//实习
            findViewById(R.id.layoutSalary).setVisibility(View.GONE);
            findViewById(R.id.layoutRixin).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutWeekDay).setVisibility(View.VISIBLE);

            findViewById(R.id.layoutWorkExp).setVisibility(View.GONE);
            findViewById(R.id.layoutShixiMonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutSalary).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutRixin).setVisibility(View.GONE);
            findViewById(R.id.layoutWeekDay).setVisibility(View.GONE);

            findViewById(R.id.layoutWorkExp).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutShixiMonth).setVisibility(View.GONE);
        }
    }

    /**
     * Each section header opens its editor through onClick; the back, publish and cancel buttons
     * are wired in initTitle and initViews.
     */
    private void bindClickListeners() {
        findViewById(R.id.btnLayoutJobIntroduce).setOnClickListener(this);
        findViewById(R.id.btnLayoutJobRequire).setOnClickListener(this);
        findViewById(R.id.btnLayoutJobType).setOnClickListener(this);
        findViewById(R.id.btnLayoutJobDeliverSetting).setOnClickListener(this);
        findViewById(R.id.btnLayoutJobSetting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The request codes 1 to 5 given to startEditActivity must match the cases in
        // onActivityResult, which uses them to choose the section to redraw.
        switch (v.getId()) {
            case R.id.btnBack:
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnPublish:
                publishJob();
                break;
            case R.id.btnLayoutJobIntroduce:
                startEditActivity(1, EditJobIntroduceActivity.class);
                break;
            case R.id.btnLayoutJobRequire:
                startEditActivity(2, EditJobRequireActivity.class);
                break;
            case R.id.btnLayoutJobType:
                startEditActivity(3, EditJobTypeActivity.class);
                break;
            case R.id.btnLayoutJobDeliverSetting:
                startEditActivity(4, EditJobDeliverSettingActivity.class);
                break;
            case R.id.btnLayoutJobSetting:
                startEditActivity(5, EditJobSettingActivity.class);
                break;
        }

    }

    /**
     * Checks the bean in display order and copies each value into extraParams as a string. The
     * first missing required field shows a message and returns without sending, which leaves the
     * map partly filled until the next clear.
     */
    private void publishJob() {
        if (job == null) {
            Toast.makeText(this, "您还没有填写任何职位信息", Toast.LENGTH_LONG).show();
            return;
        }

        // Cleared first because loadJobDetail put its own id parameter into the same map.
        extraParams.clear();
        // Sending an id makes the request target the existing posting; a copy or a new job sends
        // none. Example: ID 15 with the copy flag false sends id "15", while ID 15 with the flag
        // true sends no id.
        if (jobId > 0 && !createSimilar) {
            extraParams.put("id", jobId + "");
        }
        extraParams.put("ctype", jobType + "");

        if (!TextUtils.isEmpty(job.getName())) {
            extraParams.put("name", job.getName());
        } else {
            Toast.makeText(this, "职位名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getIndustry())) {
            extraParams.put("industry", job.getIndustry());
        } else {
            Toast.makeText(this, "职位类别不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Choice fields are checked through their label but send their code, so a code without a
        // label counts as unset. The same pattern applies to salary, language, education, work
        // year, lodging, conversion and filter day.
        if (!TextUtils.isEmpty(job.getCity_label())) {
            extraParams.put("city", job.getCity() + "");
        } else {
            Toast.makeText(this, "工作城市不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getNumber())) {
            extraParams.put("number", job.getNumber());
        } else {
            Toast.makeText(this, "招聘人数不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getAddress())) {
            extraParams.put("address", job.getAddress());
        } else {
            Toast.makeText(this, "工作地址不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getAdvantage())) {
            extraParams.put("advantage", job.getAdvantage());
        } else {
            Toast.makeText(this, "职位优势不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getDescribe())) {
            extraParams.put("describe", job.getDescribe());
        } else {
            Toast.makeText(this, "职位描述不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (jobType == 1) {//实习

            // Both ends of the daily range must be positive. For example, min 100 and max 150 send
            // "100" and "150", while a 0 on either end blocks publishing.
            if (job.getMin_salary() > 0 && job.getMax_salary() > 0) {
                extraParams.put("min_salary", job.getMin_salary() + "");
                extraParams.put("max_salary", job.getMax_salary() + "");
            } else {
                Toast.makeText(this, "日薪范围不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // The weekday code string is sent as stored, without a presence check.
            extraParams.put("weekday", job.getWeekday());
            if (!TextUtils.isEmpty(job.getWeekday_desc())) {
                extraParams.put("weekday_desc", job.getWeekday_desc());
            } else {
                Toast.makeText(this, "工作时间描述不能为空",
                        Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (!TextUtils.isEmpty(job.getSalary_label())) {
                extraParams.put("salary", job.getSalary() + "");
            } else {
                Toast.makeText(this, "月薪范围不能为空", Toast.LENGTH_LONG).show();
                return;
            }

        }

        if (!TextUtils.isEmpty(job.getLanguage_label())) {
            extraParams.put("language", job.getLanguage() + "");
        } else {
            Toast.makeText(this, "简历语言不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getEducation_label())) {
            extraParams.put("education", job.getEducation() + "");
        } else {
            Toast.makeText(this, "学历不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(job.getDeadline())) {
            extraParams.put("deadline", job.getDeadline());
        } else {
            Toast.makeText(this, "截止日期不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (jobType == 1) {//实习

            if (!TextUtils.isEmpty(job.getSdate())) {
                extraParams.put("sdate", job.getSdate());
            } else {
                Toast.makeText(this, "实习开始日期不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            if (!TextUtils.isEmpty(job.getEdate())) {
                extraParams.put("edate", job.getEdate());
            } else {
                Toast.makeText(this, "实习结束日期不能为空", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (!TextUtils.isEmpty(job.getWorkyear_label())) {
                extraParams.put("workyear", job.getWorkyear() + "");
            } else {
                Toast.makeText(this, "工作经验不能为空", Toast.LENGTH_LONG).show();
                return;
            }

        }

        if (jobType == 1) {//实习
            // Boolean flags are sent as the strings true or false through string concatenation.
            extraParams.put("iswinsum", job.isIswinsum() + "");
            if (!TextUtils.isEmpty(job.getLodge_label())) {
                extraParams.put("lodge", job.getLodge() + "");
            } else {
                Toast.makeText(this, "食宿要求不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            if (!TextUtils.isEmpty(job.getTraoffical_label())) {
                extraParams.put("istraoffical", job.getTraoffical() + "");
            } else {
                Toast.makeText(this, "转正机会不能为空", Toast.LENGTH_LONG).show();
                return;
            }

        }
        // An email address is required only when email delivery is switched on.
        extraParams.put("is_email", job.isIs_email() + "");
        if (job.isIs_email()) {
            if (!TextUtils.isEmpty(job.getEmail())) {
                extraParams.put("email", job.getEmail() + "");
            } else {
                Toast.makeText(this, "接收邮箱不能为空", Toast.LENGTH_LONG).show();
                return;
            }

        }

        if (!TextUtils.isEmpty(job.getTag())) {
            extraParams.put("tag", job.getTag());
        } else {
            Toast.makeText(this, "职位标签不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // eid is optional and is sent only when it is positive.
        if (job.getEid() > 0) {
            extraParams.put("eid", job.getEid() + "");
        }
        extraParams.put("is_filter", job.isIs_filter() + "");

        if (!TextUtils.isEmpty(job.getFilter_day_label())) {
            extraParams.put("filter_day", job.getFilter_day() + "");
        } else {
            Toast.makeText(this, "帮我处理简历不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // handle is always sent, with no check.
        extraParams.put("handle", job.getHandle() + "");

        // Reached only when every required check above has passed.
        submitJob();
    }

    /**
     * 查询职位详情
     */
    private void loadJobDetail() {
        showLoading("正在努力加载中...");
        // Reuses the shared map; publishJob clears it again before it builds its own request.
        extraParams.clear();
        extraParams.put("id", jobId + "");
        new HttpRequest("position/detail")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        // The main layout is shown for any reply that reaches this callback, even
                        // one whose status reports failure.
                        findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // Status 1 means success, and the data field holds a JSON string that is
                        // parsed into the bean. An empty data field leaves job and the views
                        // unchanged.
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                job = JSON.parseObject(response.getData(), JobBean.class);

                                bindJobInfo();
                                bindRequireInfo();
                                // The job-type section is bound only for intern postings, judged
                                // by the ctype returned by the server rather than by the JOB_TYPE
                                // extra.
                                if (job.getCtype() == 1) {
                                    bindTypeInfo();
                                }
                                bindEmailInfo();
                                bindSettingInfo();
                            }
                        } else {
                            Toast.makeText(JobDetailActivity.this, response.getMsg(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... values) {
                        Toast.makeText(JobDetailActivity.this, "服务器异常，请重试",
                                Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }


    /**
     * 绑定职位介绍信息
     */
    private void bindJobInfo() {
        // Each bind method wraps its work in a try block. An exception while filling views is
        // printed and stays inside that method, so the other binders called from the load callback
        // still run.
        try {
            jobNameText.setText(job.getName());
            industryText.setText(job.getIndustry_label());
            cityText.setText(job.getCity_label());
            // Text is built by concatenation. For an intern with min 100 and max 150, the daily
            // pay text reads 100-150 followed by the per-day suffix.
            numberText.setText(job.getNumber() + "人");
            if (job.getCtype() == 1) {//实习
                bindWeekday();
                dailySalaryText.setText(job.getMin_salary() + "-" +
                        job.getMax_salary() + "/天");
            } else {
                salaryText.setText(job.getSalary_label());
            }
            addressText.setText(job.getAddress());
            advantageText.setText(job.getAdvantage());
            describeText.setText(job.getDescribe());

            // Made visible here because a new posting starts with this body hidden.
            findViewById(R.id.layoutJobIntroduce).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定简历要求信息
     */
    private void bindRequireInfo() {
        try {
            languageText.setText(job.getLanguage_label());
            educationText.setText(job.getEducation_label());
            if (job.getCtype() == 1) {
                // The internship period is shown as the start and end dates joined by a hyphen.
                internDateText.setText(job.getSdate() + "-" + job.getEdate());
            } else {
                workYearText.setText(job.getWorkyear_label());
            }
            deadlineText.setText(job.getDeadline());

            findViewById(R.id.layoutJobRequire).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定职位类型信息
     */

    private void bindTypeInfo() {
        try {
            // The boolean flag is shown as one of two fixed characters, while the other two fields
            // use labels supplied by the server.
            if (job.isIswinsum()) {
                winsumText.setText("是");
            } else {
                winsumText.setText("否");
            }
            traofficalText.setText(job.getTraoffical_label());
            lodgeText.setText(job.getLodge_label());
            findViewById(R.id.layoutJobType).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定投递设置信息
     */
    private void bindEmailInfo() {
        try {
            // When email delivery is off, the email row is hidden and its text cleared, so an
            // earlier address does not stay on screen after an edit.
            if (job.isIs_email()) {
                emailFlagText.setText("是");
                emailText.setText(job.getEmail());
                findViewById(R.id.layoutEmail).setVisibility(View.VISIBLE);
            } else {
                emailFlagText.setText("否");
                emailText.setText("");
                findViewById(R.id.layoutEmail).setVisibility(View.GONE);
            }

            findViewById(R.id.layoutJobDeliverSetting).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置标签可见
        showTags();
    }


    /**
     * 绑定设置信息
     */
    private void bindSettingInfo() {
        try {
            hrNameText.setText(job.getHr_name());

            if (job.isIs_filter()) {
                filterFlagText.setText("是");
            } else {
                filterFlagText.setText("否");
            }
            // The filter-day label and the handling label share one text view, one per line.
            filterText.setText(job.getFilter_day_label() + "\n" + job.getHandle_label());

            findViewById(R.id.layoutJobSettin).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示标签
     */
    private void showTags() {
        // Tags are stored as one comma-separated string; for example, a,b,c yields three tag
        // views. Each is inflated from the tag layout with tagLayout as parent but not attached,
        // because the adapter returns the view for the flow layout to add.
        if (!TextUtils.isEmpty(job.getTag())) {
            String[] tags = job.getTag().split(",");

            tagAdapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty tag string hides the whole flow layout.
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the stored day codes 1 to 7 into day names, keeping their order, and appends a suffix.
     * For example, 1,3 becomes the names for Monday and Wednesday joined by a comma. The raw code
     * string is kept as the view's tag.
     */
    private void bindWeekday() {
        if (!TextUtils.isEmpty(job.getWeekday())) {
            String weekday = "";
            Map<String, String> weekdayMap = new HashMap<>();
            weekdayMap.put("1", "星期一");
            weekdayMap.put("2", "星期二");
            weekdayMap.put("3", "星期三");
            weekdayMap.put("4", "星期四");
            weekdayMap.put("5", "星期五");
            weekdayMap.put("6", "星期六");
            weekdayMap.put("7", "星期日");
            // A single code with no comma is looked up directly, without splitting.
            if (job.getWeekday().contains(",")) {
                String[] weekDays = job.getWeekday().split(",");
                for (int i = 0; i < weekDays.length; i++) {
                    if (i == 0) {
                        weekday = weekdayMap.get(weekDays[i]);
                    } else {
                        weekday += "," + weekdayMap.get(weekDays[i]);
                    }
                }
            } else {
                weekday = weekdayMap.get(job.getWeekday());
            }
            weekdayText.setText(weekday + "每周");
            weekdayText.setTag(job.getWeekday());
            weekdayMap.clear();
        }
    }

    /**
     * 打开编辑界面
     */
    private void startEditActivity(int requestCode, Class clazz) {
        // Passes the current bean, which is null for a new posting until the first edit, together
        // with the job kind. The editor returns its bean under RESULT_DATA, and onActivityResult
        // reads it back with getSerializableExtra.
        Intent i = new Intent(this, clazz);
        i.putExtra("JAVA_BEAN", job);
        i.putExtra("JOB_TYPE", jobType);
        startActivityForResult(i, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit replaces job; a cancelled editor leaves the bean and the views as
        // they were. The returned bean replaces the whole object, yet only the section named by
        // the request code is redrawn.
        if (resultCode == RESULT_OK) {
            job = (JobBean) data.getSerializableExtra("RESULT_DATA");
            switch (requestCode) {
                case 1:
                    bindJobInfo();
                    break;
                case 2:
                    bindRequireInfo();
                    break;
                case 3:
                    bindTypeInfo();
                    break;
                case 4:
                    bindEmailInfo();
                    break;
                case 5:
                    bindSettingInfo();
                    break;
            }
        }
    }

    private void submitJob() {

        // Sends whatever publishJob put into extraParams, so it must only be called after that
        // validation has passed.
        showLoading("正在发布中...");

        new HttpRequest("position/createrow")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            Toast.makeText(JobDetailActivity.this, "发布成功",
                                    Toast.LENGTH_LONG).show();
                            // RESULT_OK tells the calling screen that a posting was created or
                            // updated.
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            // This exact server message marks an expired session. Confirming the
                            // dialog logs out and opens the login screen in a new task that clears
                            // the existing activities; cancelling leaves the user on this screen.
                            if (response.getMsg().equals("无效的用户")) {
                                TipDialog.showTip(JobDetailActivity.this, "身份验证已过期，请重新登陆",
                                        "取消", "确定", 0, new TipDialog.TipListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                LogoutHelper.logout();
                                                Intent intent = new Intent(JobDetailActivity.this, NewLoginActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                            } else {
                                Toast.makeText(JobDetailActivity.this, response.getMsg(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... values) {
                        // On failure the parameters stay in extraParams, but pressing publish
                        // again clears them and builds them afresh from the bean.
                        dismissLoading();
                        Toast.makeText(JobDetailActivity.this, "服务器异常，请重试",
                                Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

}
