/*
 * Builds a centered, full-width consent dialog whose body holds clickable links and two buttons,
 * and forwards every tap to an AuthorityListener. All wiring happens in the constructor through
 * initView. setListener only stores the listener that the handlers look up when tapped. It has to
 * be set before the dialog can be tapped, as no handler checks it for null.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.utils.SpannableTextUtils;

public class AuthorityDialog extends Dialog {
    public Context context;
    public LayoutInflater inflater;
    private AuthorityListener listener;

    public AuthorityDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, with the height following the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wl);
        View view = inflater.inflate(R.layout.authority_dialog_layout, null);
        TextView textView = view.findViewById(R.id.tv_content);
        TextView textView2 = view.findViewById(R.id.tv_content2);
        TextView textView3 = view.findViewById(R.id.tv_content3);
        // This line has one clickable part, drawn in the color_ff9000 color; a tap on it goes to
        // the privacy callback whatever position is reported.
        SpannableTextUtils.newBuilder().setClickableText(context.getResources().getString(R.string.authori_content), context.getResources().getColor(R.color.color_ff9000), new SpannableTextUtils.OnSpanClickListener() {
            @Override
            public void onSpanClick(int position) {
                listener.onPrivacyClick();
            }
        }, "《示例应用隐私政策》").applyTo(textView2);
        SpannableTextUtils.newBuilder().setClickableText(context.getResources().getString(R.string.authori_content3), context.getResources().getColor(R.color.color_ff9000), new SpannableTextUtils.OnSpanClickListener() {
            @Override
            public void onSpanClick(int position) {
                // Position 0 goes to the user agreement and 1 to the privacy policy, the order in
                // which the two strings follow the listener; other values do nothing.
                switch (position) {
                    case 0:
                        listener.onUserAgreementClick();
                        break;
                    case 1:
                        listener.onPrivacyClick();
                        break;
                }
            }
        }, "《示例应用用户协议》", "《示例应用隐私政策》").applyTo(textView3);

        // The greeting line is fixed text, not a string resource.
        textView.setText("亲爱的用户，感谢您一直以来的支持！");
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgreeClick();
            }
        });
        view.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefuseClick();
            }
        });
        // The view is attached last, after every listener is wired.
        setContentView(view);
    }

    public void setListener(AuthorityListener listener) {
        this.listener = listener;
    }

    public interface AuthorityListener {
        void onPrivacyClick();

        void onRefuseClick();

        void onUserAgreementClick();

        void onAgreeClick();
    }
}
