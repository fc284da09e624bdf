/*
 * Edits a text of up to maxLength characters and returns it under the "result" extra with
 * RESULT_OK. onCreate reads the "describe" and "type" extras and picks a title from type. It
 * attaches the watcher before setting the initial text, so the counter shows the starting length.
 * The watcher updates the counter after each edit and cuts anything past the limit. Submit refuses
 * an empty field with a toast.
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

public class EditCompanyDescribeActivity extends BaseActivity {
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
     * getStringExtra may replace these with null; both are read only through TextUtils.isEmpty.
     */
    String initialDescribe = "";
    String type = "";

    // 限制最多字数
    int maxLength = 1000;
    // 剩余字数
    private int remainingCount;
    // 输入框当前内容
    String currentText = "";
    private int selectionStart;
    private int selectionEnd;

    private void initTextWatcher(){
        etInputjiehsao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = etInputjiehsao.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length: with 1200 characters the counter reads 1200/1000 until the
                // setText below re-enters this method and shows 1000/1000.
                remainingCount = maxLength - s.length();
                inputNum.setText((maxLength - remainingCount) + "/" + maxLength);
                selectionStart = etInputjiehsao.getSelectionStart();
                selectionEnd = etInputjiehsao.getSelectionEnd();
                // currentText was read in onTextChanged, so this checks the text after the edit;
                // over the limit, the excess characters before the cursor are removed and the text
                // set again.
                if(currentText.length() > maxLength){
                    //删掉多余的字符
                    int excess = s.length() - maxLength;
                    // Pasting 300 characters into 900 with the cursor at 1200 gives excess 200 and
                    // deletes 1000..1200; if the cursor sits before excess, the tail past
                    // maxLength is cut instead.
                    int deleteStart = selectionEnd >= excess ? selectionEnd - excess : maxLength;
                    s.delete(deleteStart, selectionEnd >= excess ? selectionEnd : s.length());
                    // 重新赋值，并保持光标在原位置
                    int selection = deleteStart;

                    // The re-entered pass sees exactly maxLength characters, so it cuts nothing
                    // and the recursion stops.
                    etInputjiehsao.setText(s);  //这里会触发onTextChanged
                    etInputjiehsao.setSelection(selection);
                }
            }
        });
    }

    private void initTitle(){
        if(!TextUtils.isEmpty(type)) {
            // Types "0" and "2" give the same title; any other value, or none, keeps the layout's
            // title.
            if ("0".equals(type)) {
                tvTitle.setText("公司简介");
            } else if ("youshi".equals(type)) {
                tvTitle.setText("职位优势");
            }else if ("2".equals(type)){//公司 公司简介
                tvTitle.setText("公司简介");
            }
        }
    }

    private void initInputText(){
        inputNum.setText("0/1000");
        if(!TextUtils.isEmpty(initialDescribe)){
            etInputjiehsao.setText(initialDescribe);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_introduce);
        // Extras are read before bind, but the views are used only after ButterKnife.bind.
        initialDescribe = getIntent().getStringExtra("describe");
        type = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        initTitle();
        initTextWatcher();
        initInputText();
    }

    @OnClick({R.id.btnBack, R.id.btnSubmit,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                // Only an empty field is refused; text that is only spaces passes, because it is
                // not trimmed.
                if(TextUtils.isEmpty(etInputjiehsao.getText().toString())){
                    ToastUtils.show("请填写公司简介再保存");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("result", etInputjiehsao.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

        }
    }
}
