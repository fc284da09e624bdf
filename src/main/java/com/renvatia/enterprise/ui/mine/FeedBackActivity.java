/*
 * Collects feedback reasons from six check boxes, a free-text description and a contact value,
 * validates them, and posts them to the feedback/add endpoint. All values travel in the inherited
 * extraParams map, which submitFeedback clears first so that nothing from an earlier attempt is
 * sent. Validation runs in a fixed order and stops at the first failure with a toast: a reason or
 * a description must be present, then a contact, which must pass either the email or the phone
 * check. A response status of 1 closes the screen, and any other status shows the server's
 * message.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.EmailUtils;

public class FeedBackActivity extends BaseActivity{
    //原因，描述信息，手机
    private CheckBox reasonCheckBox1,reasonCheckBox2,reasonCheckBox3;
    private CheckBox reasonCheckBox4,reasonCheckBox5,reasonCheckBox6;

    private EditText describeEdit,contactEdit;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

            case R.id.btnBack:
                //返回
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                break;
            case R.id.btnSubmit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback(){
        extraParams.clear();
        // Checked labels are joined with no separator, so ticking boxes 1 and 3 labelled A and B
        // gives "AB"; no box ticked leaves an empty string.
        String faqReason="";
        if (reasonCheckBox1.isChecked()){
            faqReason+=reasonCheckBox1.getText();
        }
        if(reasonCheckBox2.isChecked()){
            faqReason+=reasonCheckBox2.getText();
        }
        if(reasonCheckBox3.isChecked()){
            faqReason+=reasonCheckBox3.getText();
        }
        if(reasonCheckBox4.isChecked()){
            faqReason+=reasonCheckBox4.getText();
        }
        if(reasonCheckBox5.isChecked()){
            faqReason+=reasonCheckBox5.getText();
        }
        if(reasonCheckBox6.isChecked()){
            faqReason+=reasonCheckBox6.getText();
        }

        //先判断理由多描述
        extraParams.put("faq",faqReason);
        extraParams.put("describe",describeEdit.getText().toString());
        // The check reads back from the map rather than from the inputs. Either a ticked reason or
        // a typed description is enough, and only both empty stops here.
        if(TextUtils.isEmpty(extraParams.get("faq")) && TextUtils.isEmpty(extraParams.get("describe"))){
            Toast.makeText(this,"反馈理由，反馈描述必须有一个",Toast.LENGTH_LONG).show();
            return;
        }
        extraParams.put("contact",contactEdit.getText().toString());
        if(TextUtils.isEmpty(extraParams.get("contact"))){
            Toast.makeText(this,"请输入联系方式",Toast.LENGTH_LONG).show();
            return;
        }
        // The contact passes if either EmailUtils check accepts it; only a value that both checks
        // reject stops here.
        if(!EmailUtils.isEmail(extraParams.get("contact")) && !EmailUtils.isPhoneNumber(extraParams.get("contact"))){
            //不是邮箱也不是手机
            Toast.makeText(this,"您输入的联系方式非邮箱或者手机",Toast.LENGTH_LONG).show();
            return;
        }
        // The loading dialog opened here is closed in both the success and the error callback.
        showLoading("正在提交...");
        (new HttpRequest("feedback/add")).params(extraParams).context(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                // The body is parsed as BaseResponse. A status of 1 means accepted; any other
                // value shows the server's msg and keeps the form open for another try.
                BaseResponse br=JSON.parseObject(model,BaseResponse.class);
                if(br.getStatus()==1){
                    Toast.makeText(FeedBackActivity.this,"提交成功，谢谢您的反馈!",Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    Toast.makeText(FeedBackActivity.this,br.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... values) {
                //服务器异常
                Toast.makeText(FeedBackActivity.this,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the back button's animation so that both ways out look the same.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar();
        initViews();

    }
    private void initTitleBar(){
        ((TextView)findViewById(R.id.tvTitle)).setText("反馈");

        findViewById(R.id.btnBack).setOnClickListener(this);
    }
    private void initViews(){
        // Only the submit button is wired here; back is wired in initTitleBar, and both route to
        // onClick.
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // The field id is etPhone, but submitFeedback also accepts an email address in it.
        contactEdit=findViewById(R.id.etPhone);
        describeEdit=findViewById(R.id.etDescribe);
        reasonCheckBox1=findViewById(R.id.ck1);
        reasonCheckBox2=findViewById(R.id.ck2);
        reasonCheckBox3=findViewById(R.id.ck3);

        reasonCheckBox4=findViewById(R.id.ck4);
        reasonCheckBox5=findViewById(R.id.ck5);
        reasonCheckBox6=findViewById(R.id.ck6);

    }
}
