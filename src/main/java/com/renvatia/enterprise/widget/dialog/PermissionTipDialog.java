/*
 * Shows a centered dialog with a title, a message and two buttons, cancel and go to settings. Both
 * texts are applied only when non-empty, so null or empty arguments keep whatever the layout
 * already shows. Neither button dismisses the dialog; each only forwards to the
 * PermissionTipListener, which has to close it.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvatia.enterprise.R;

/**
 * 权限提示弹框（取消/去设置）
 */
public class PermissionTipDialog extends Dialog {
    public Context context;
    private LayoutInflater inflater;
    /**
     * Must be set before either button is tapped, because both handlers call it without a null
     * check.
     */
    private PermissionTipListener listener;
    private TextView contentText;
    private TextView titleText;
    //提示内容
    private String tipContent = "";
    //标题
    private String title;

    /**
     * dialogTipsContent replaces the empty default of tipContent. A null argument therefore leaves
     * tipContent null, which the isEmpty check then skips.
     */
    public PermissionTipDialog(@NonNull Context context, String dialogTipsContent, String dialogTitle) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tipContent = dialogTipsContent;
        this.title = dialogTitle;
        setupView();
    }

    private void setupView() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Wrap content on both axes lets the layout decide the width, unlike the full-width bottom
        // sheets next to it.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View views = inflater.inflate(R.layout.permission_tip_layout, null);
        View btnCancle = views.findViewById(R.id.tv_cancle);
        View btnConfirm = views.findViewById(R.id.tv_setting);
        contentText = views.findViewById(R.id.dialog_tip_content);
        titleText = views.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(tipContent)) {
            contentText.setText(tipContent);
        }


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the dialog stays open until the listener closes it.
                listener.oCancelClick();
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgreeClick();
            }
        });

        // Set last; the views were found on the inflated tree itself, so wiring them before
        // setContentView works.
        setContentView(views);
    }

    public void setListener(PermissionTipListener listener) {
        this.listener = listener;
    }

    public interface PermissionTipListener {
        void onAgreeClick();
        void oCancelClick();
    }
}
