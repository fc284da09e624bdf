/*
 * Shows an app update prompt with a title, update notes and two clickable texts whose clicks go to
 * an OnDialogClickListener. Callers set the texts with chained setters, and bindData writes them
 * into the views in onCreate and again after every show, so changes made between shows appear the
 * next time it opens. Touching outside does not close it, and neither button dismisses it here, so
 * closing is left to the listener.
 */
package com.renvatia.enterprise.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.R;

public class UpdateAppDialog extends Dialog {

    private TextView tvUpdateTitle;
    private TextView tvUpdateInfo;
    private TextView tvTitle;
    private TextView btnOk;
    private TextView tvIgnore;
    private String message;
    private String positiveText;
    private String title;

    /**
     * Stores one listener for both buttons. It can be set before or after creation, because each
     * click handler reads the field when it is clicked.
     */
    public UpdateAppDialog setOnClickBottomListener(OnDialogClickListener onClickBottomListener) {
        this.clickListener = onClickBottomListener;
        return this;
    }

    public OnDialogClickListener clickListener;

    public UpdateAppDialog(Context context) {
        super(context, R.style.UpdateAppDialog);
    }

    /**
     * The positive callback belongs to the btn_ok text and the negative one to the tv_ignore text.
     */
    public interface OnDialogClickListener {
        void onPositiveClick();
        void onNegativeClick();
    }


    private void setListeners() {

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositiveClick();
                }
            }
        });

        tvIgnore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNegativeClick();
                }
            }
        });
    }

    private void findViews() {
        tvIgnore = (TextView) findViewById(R.id.tv_ignore);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvUpdateInfo = (TextView) findViewById(R.id.tv_update_info);
        tvUpdateTitle = findViewById(R.id.tv_update_title);
    }

    private void bindData() {
        // An empty title hides the title view; a later bind with a title shows it again.
        if (!TextUtils.isEmpty(title)) {
            tvUpdateTitle.setText(title);
            tvUpdateTitle.setVisibility(View.VISIBLE);
        } else {
            tvUpdateTitle.setVisibility(View.GONE);
        }

        // An empty message leaves whatever text the view already has.
        if (!TextUtils.isEmpty(message)) {
            tvUpdateInfo.setText(message);
        }

        // An empty positive label falls back to 确定 (OK).
        if (!TextUtils.isEmpty(positiveText)) {
            btnOk.setText(positiveText);
        }else {
            btnOk.setText("确定");
        }

    }


    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSingle() {
        return single;
    }

    private boolean single = false;

    public UpdateAppDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpdateAppDialog setPositiveText(String positive) {
        this.positiveText = positive;
        return this;
    }

    public UpdateAppDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public UpdateAppDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_update_app_dialog);
        setCanceledOnTouchOutside(false);

        // The views must be looked up before bindData and setListeners use them.
        findViews();
        bindData();
        setListeners();
    }

    @Override
    public void show() {
        // The first show creates the dialog through onCreate, which has already bound once, so
        // bindData here always has views to write to.
        super.show();
        bindData();
    }
}
