/*
 * Lets the user type a long text, caps it at 7000 characters with a live count, and hands it back
 * to the caller. onCreate reads the "describe" and "type" extras, binds the views, sets the title
 * from type, attaches the length watcher and only then fills the field, so prefilled text already
 * passes through the watcher. Submit returns the text under the "result" extra with RESULT_OK;
 * back just finishes without setting a result.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;

public class EditCompanyIntroduceActivity extends BaseActivity {


    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.et_inputjiehsao)
    EditText etInputjiehsao;
    @BindView(R.id.inputNum)
    TextView inputNum;
    /**
     * Both come from intent extras in onCreate and may be null there; TextUtils.isEmpty treats
     * null as empty, so a missing extra leaves the field blank and the layout's own title in
     * place.
     */
    String describe = "";
    String type = "";
    /**
     * Serves as the cut-off in the watcher and as the counter's denominator; initContent writes
     * its first "0/7000" as a literal, so the two have to stay in step.
     */
    int maxLength = 7000;
    String currentText = "";
    private int remainingCount;
    private int selectionStart;
    private int selectionEnd;

    private void initTextWatcher() {
        etInputjiehsao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                currentText = etInputjiehsao.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // remainingCount is maxLength minus the length, so the counter shows the current
                // length: 120 characters gives 6880 remaining and "120/7000".
                remainingCount = maxLength - editable.length();
                inputNum.setText((maxLength - remainingCount) + "/" + maxLength);
                selectionStart = etInputjiehsao.getSelectionStart();
                selectionEnd = etInputjiehsao.getSelectionEnd();
                // Past maxLength, the extra characters before the cursor (or at the end, if the
                // cursor is too near the start) are removed and the text is set again, which
                // keeps the length at or under the limit.
                if (currentText.length() > maxLength) {
                    int excess = currentText.length() - maxLength;
                    // Example: a paste brings the length to 7005 with the cursor at 3000, so
                    // excess is 5, characters 2995 to 3000 are cut and the cursor lands at 2995;
                    // with the cursor at 3, fewer than 5 characters sit before it, so 7000 to 7005
                    // are cut and the cursor goes to 7000.
                    int deleteEnd = selectionEnd >= excess ? selectionEnd : editable.length();
                    editable.delete(deleteEnd - excess, deleteEnd);
                    int tempSelection = Math.min(deleteEnd - excess, editable.length());
                    // Both the delete and this setText fire the watcher again; those nested calls
                    // see a length of at most 7000 and only refresh the counter.
                    etInputjiehsao.setText(editable);
                    etInputjiehsao.setSelection(tempSelection);
                }
            }
        });
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(type)) {
            // Only this exact value picks the job-description title; any other non-empty type
            // shows the company-introduction title.
            if ("职位描述".equals(type)) {
                tvTitle.setText("职位描述");
            } else {
                tvTitle.setText("公司介绍");
            }
        }
    }

    private void initContent() {
        // If describe is set, the setText below fires the watcher attached earlier, which replaces
        // this zero count with the real length.
        inputNum.setText("0/7000");
        if (!TextUtils.isEmpty(describe)) {
            etInputjiehsao.setText(describe);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_introduce);

        describe = getIntent().getStringExtra("describe");
        type = getIntent().getStringExtra("type");
        // The views are null until bound, so every init call that touches them has to come after
        // this.
        ButterKnife.bind(this);
        initTitle();
        initTextWatcher();
        initContent();
    }

    @OnClick({R.id.btnBack, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                if (TextUtils.isEmpty(etInputjiehsao.getText().toString())) {
                    ToastUtils.show("请填写公司介绍再保存");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", etInputjiehsao.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
