/*
 * Lets the user edit three job attributes (vacation internship, chance of a full-time position and
 * lodging) and returns the updated JobBean to the calling activity. onCreate reads the job and job
 * type from the launching Intent, binds the views and pre-fills them from the job. Each row's
 * button opens a FilterDialog for one filter type. The dialog reports back through
 * onFilterSelected, which writes the chosen title into that row's TextView and the chosen index
 * into its tag. On submit, saveAndReturn checks those TextViews, copies text and tags into the job
 * and finishes with RESULT_OK.
 */
package com.renvatia.enterprise.ui.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;

public class EditJobTypeActivity extends BaseActivity implements FilterCallback {

    private LinearLayout mainLayout;

    /**
     * Job being edited; taken from the Intent, or created in fillForm when the Intent carries
     * none, so it is non-null once onCreate has run.
     */
    private JobBean job;
    /**
     * Used only when no job was passed in, as the new job's ctype; defaults to 0 when the extra is
     * absent.
     */
    private int        jobType;

    /**
     * The text shows the chosen option and the tag holds its index (an Integer); the other two row
     * TextViews follow the same convention.
     */
    private TextView vacationText;

    private TextView fullTimeText;

    private TextView lodgeText;

    /**
     * Index handed to the next FilterDialog; -1 means nothing is preselected.
     */
    private int            selectedIndex = -1;
    private FilterDialog   filterDialog  = null;
    private FilterListPopup popupWindow;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.btnSubmit: {
                saveAndReturn();
                break;
            }
            case R.id.btnHanShuJia: {
                // Preselects the row's current choice; with no tag, the last selectedIndex is
                // reused, which is -1 after any selection.
                if (vacationText.getTag() != null) {
                    selectedIndex = (int) vacationText.getTag();
                }
                filterDialog = new FilterDialog(this, this, 17, selectedIndex);
                WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
                // Sets the dialog width to the full display width.
                layoutParams.width =  1*(getWindowManager().getDefaultDisplay().getWidth());
                filterDialog.getWindow().setAttributes(layoutParams);
                // The dialog cannot be dismissed with the back button or an outside touch.
                filterDialog.setCancelable(false);
                filterDialog.show();
                break;
            }
            case R.id.btnZhuanZheng: {
                if (fullTimeText.getTag() != null) {
                    selectedIndex = (int) fullTimeText.getTag();
                }
                filterDialog = new FilterDialog(this, this, 16, selectedIndex);
                WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
                layoutParams.width =  1*(getWindowManager().getDefaultDisplay().getWidth());
                filterDialog.getWindow().setAttributes(layoutParams);
                filterDialog.setCancelable(false);
                filterDialog.show();
                break;
            }
            case R.id.btnShisu: {
                if (lodgeText.getTag() != null) {
                    selectedIndex = (int) lodgeText.getTag();
                }
                filterDialog = new FilterDialog(this, this, 13, selectedIndex);
                WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
                layoutParams.width =  1*(getWindowManager().getDefaultDisplay().getWidth());
                filterDialog.getWindow().setAttributes(layoutParams);
                filterDialog.setCancelable(false);
                filterDialog.show();
                break;
            }
            default:
                break;
        }
    }

    private void loadIntentData() {
        jobType = getIntent().getIntExtra("JOB_TYPE", 0);
        job = (JobBean) getIntent().getSerializableExtra("JAVA_BEAN");
    }

    /**
     * The checks run in row order and stop at the first empty row, so earlier rows may already be
     * written into job when a later row fails.
     */
    private void saveAndReturn() {
        if (TextUtils.isEmpty(vacationText.getText())) {
            ToastUtils.show("请选择是否寒暑假实习");
            return;
        }
        // Only the displayed text decides the vacation flag; that row's tag is not stored in the
        // job.
        if (vacationText.getText().equals("是")) {
            job.setIswinsum(true);
        } else {
            job.setIswinsum(false);
        }
        if (TextUtils.isEmpty(fullTimeText.getText().toString())) {
            ToastUtils.show("请选择转正机会");
            return;
        }
        // A row can show text yet have no tag, for example when it was pre-filled from a job
        // without a stored value, so the tag is checked as well.
        if (fullTimeText.getTag() == null) {
            ToastUtils.show("请选择转正机会");
            return;
        }
        job.setTraoffical((Integer) fullTimeText.getTag());
        job.setTraoffical_label(fullTimeText.getText().toString());

        if (TextUtils.isEmpty(lodgeText.getText().toString())) {
            ToastUtils.show("请选择转食宿条件");
            return;
        }
        if (lodgeText.getTag() == null) {
            ToastUtils.show("请选择转食宿条件");
            return;
        }
        job.setLodge((Integer) lodgeText.getTag());
        job.setLodge_label(lodgeText.getText().toString());

        // The caller receives the same job object, changed in place, under the RESULT_DATA key.
        setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA", job));
        finish();
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("职位类型");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        vacationText = (TextView) findViewById(R.id.tvHanShuJia);
        findViewById(R.id.btnHanShuJia).setOnClickListener(this);
        fullTimeText = (TextView) findViewById(R.id.tvZhuanZheng);
        findViewById(R.id.btnZhuanZheng).setOnClickListener(this);

        lodgeText = (TextView) findViewById(R.id.tvShisu);
        findViewById(R.id.btnShisu).setOnClickListener(this);
    }

    /**
     * Must run after loadIntentData and initViews, because it reads job and writes into the bound
     * TextViews.
     */
    private void fillForm() {
        try {
            if (job != null) {
                if (job.isIswinsum()) {
                    vacationText.setText("是");
                } else {
                    vacationText.setText("否");
                }
                fullTimeText.setText(job.getTraoffical_label());
                // The stored value becomes the tag, so saving without changes writes the same
                // values back.
                fullTimeText.setTag(job.getTraoffical());

                lodgeText.setText(job.getLodge_label());
                lodgeText.setTag(job.getLodge());

            } else {
                // A new job gets only its ctype here; its fields are filled when the user submits.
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
        setContentView(R.layout.activity_edit_job_type);

        loadIntentData();
        initTitleBar();
        initViews();
        fillForm();
    }

    // Filter types: 13 = lodging, 16 = chance of a full-time position, 17 = winter/summer vacation internship
    @Override
    public void onFilterSelected(Object condition, Object type) {
        // Resets the preselection so a later dialog opened for an untagged row starts with nothing
        // selected.
        this.selectedIndex = -1;
        FilterConditionBean bean = (FilterConditionBean) condition;
        // The type value matches the number the dialog was created with in onClick, which sends
        // the result to the matching row; other values are ignored.
        int filterType =  (int) type;
        switch (filterType){
            case 13:
                lodgeText.setText(bean.getTitle());
                lodgeText.setTag(bean.getIndex());
                break;
            case 16:
                fullTimeText.setText(bean.getTitle());
                fullTimeText.setTag(bean.getIndex());
                break;
            case 17:
                vacationText.setText(bean.getTitle());
                vacationText.setTag(bean.getIndex());
                break;
        }
    }
}
