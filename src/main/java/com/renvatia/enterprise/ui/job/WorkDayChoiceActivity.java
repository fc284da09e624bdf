/*
 * Lets the user pick working days of the week from seven check boxes and enter a required note,
 * then returns both to the caller. onCreate reads the incoming WEEKDAYS and DESCRIBE extras, wires
 * the title and buttons, and pre-checks each box whose tag matches a listed day. On submit,
 * checkData rebuilds the day list from the boxes and validates it and the note. It then sends both
 * back under the same extra keys with RESULT_OK.
 */
package com.renvatia.enterprise.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;

public class WorkDayChoiceActivity extends BaseActivity {

    /**
     * Comma-separated day numbers. It holds the incoming value until restoreSelection has used it,
     * and checkData overwrites it on submit.
     */
    private String weekdays;
    private String describe;
    private EditText describeEdit;
    private CheckBox weekday1Box;
    private CheckBox weekday2Box;
    private CheckBox weekday3Box;
    private CheckBox weekday4Box;
    private CheckBox weekday5Box;
    private CheckBox weekday6Box;
    private CheckBox weekday7Box;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workday_choice);
        // Extras must be read before restoreSelection, which fills the note and the boxes from
        // them. setContentView must come before all of these so the view lookups succeed.
        loadExtras();
        setupViews();
        restoreSelection();
    }
    private void loadExtras(){
        weekdays = getIntent().getStringExtra("WEEKDAYS"); //用逗号隔开的多个值
        describe = getIntent().getStringExtra("DESCRIBE"); //工作日补充说明
    }


    private void setupViews(){
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("工作天数");
        // Both back and submit go to the onClick override below.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void restoreSelection(){
        describeEdit = findViewById(R.id.etDescribe);
        describeEdit.setText(describe);

        weekday1Box = findViewById(R.id.ck1);
        weekday2Box = findViewById(R.id.ck2);
        weekday3Box = findViewById(R.id.ck3);
        weekday4Box = findViewById(R.id.ck4);
        weekday5Box = findViewById(R.id.ck5);
        weekday6Box = findViewById(R.id.ck6);
        weekday7Box = findViewById(R.id.ck7);
        // A null or empty WEEKDAYS extra leaves every box unchecked. For "1,3,5", the split gives
        // "1", "3" and "5", and each token checks its own box. A token must equal a box tag
        // exactly, so " 3" with a leading space matches nothing.
        if(!TextUtils.isEmpty(weekdays)){
            if(weekdays.contains(",")){
                String[] numbers = weekdays.split(",");
                for(int i=0; i<numbers.length; i++){
                    selectWeekday(numbers[i]);
                }
            }else{
                selectWeekday(weekdays);
            }
        }

    }

    /**
     * Checks the first box whose tag equals the token, then stops. A token that matches no tag
     * changes nothing, and a repeated token just checks the same box again.
     */
    private void selectWeekday(String number){
        if(weekday1Box.getTag().equals(number)){
            weekday1Box.setChecked(true);
        }else if(weekday2Box.getTag().equals(number)){
            weekday2Box.setChecked(true);
        }else if(weekday3Box.getTag().equals(number)){
            weekday3Box.setChecked(true);
        }else if(weekday4Box.getTag().equals(number)){
            weekday4Box.setChecked(true);
        }else if(weekday5Box.getTag().equals(number)){
            weekday5Box.setChecked(true);
        }else if(weekday6Box.getTag().equals(number)){
            weekday6Box.setChecked(true);
        }else if(weekday7Box.getTag().equals(number)){
            weekday7Box.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.btnBack:
                // Finishing without setResult returns RESULT_CANCELED, so the caller keeps its
                // previous values.
                finish();
                break;
            case R.id.btnSubmit:
                checkData();
                break;
        }
    }

    private void checkData(){
        // Rebuilt from scratch in box order, so the result is ascending whatever order the input
        // had. With boxes 2, 4 and 7 checked it becomes "2,4,7". The isEmpty test decides whether
        // a comma is needed before each number.
        weekdays = "";
        if(weekday1Box.isChecked()){
            weekdays = "1";
        }
        if(weekday2Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "2";
            }else{
                weekdays = weekdays + ",2";
            }
        }
        if(weekday3Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "3";
            }else{
                weekdays = weekdays + ",3";
            }
        }
        if(weekday4Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "4";
            }else{
                weekdays = weekdays + ",4";
            }
        }
        if(weekday5Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "5";
            }else{
                weekdays = weekdays + ",5";
            }
        }
        if(weekday6Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "6";
            }else{
                weekdays = weekdays + ",6";
            }
        }

        if(weekday7Box.isChecked()){
            if(weekdays.isEmpty()){
                weekdays = "7";
            }else{
                weekdays = weekdays + ",7";
            }
        }

        // If no box is checked, the screen stays open and nothing is returned.
        if(TextUtils.isEmpty(weekdays)) {
            ToastUtils.show("请选择工作天数");
            return;
        }


        describe = describeEdit.getText().toString();
        if(TextUtils.isEmpty(describe)){
            Toast.makeText(this, "描述未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit counts Java chars, so the note may be at most 500 characters. An empty note
        // was already rejected above.
        if(describe.length() > 500){
            Toast.makeText(this, "描述不超过500字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same keys as the incoming extras, so the caller can pass this result straight
        // back in next time.
        Intent intent = new Intent();
        intent.putExtra("WEEKDAYS",weekdays);
        intent.putExtra("DESCRIBE",describe);
        setResult(RESULT_OK, intent);
        finish();
    }

}
